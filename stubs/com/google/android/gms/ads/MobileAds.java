/*
 * Stand-in for the ads SDK's entry point (no ad service is reached here). There is nothing to
 * initialize, so the listener hears at once that initialization is complete.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Runs before initialize returns, whereas the SDK calls back later.
        listener.onInitializationComplete(new InitializationStatus() {
        });
    }
}
