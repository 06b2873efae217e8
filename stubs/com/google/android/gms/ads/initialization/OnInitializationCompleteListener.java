/*
 * Stand-in for the ads SDK's initialization callback (no ad service is reached here).
 */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
