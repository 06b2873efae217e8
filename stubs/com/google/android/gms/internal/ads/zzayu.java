/*
 * Stand-in for the ads SDK's internal logger (no ad service is reached here). zzc logs the
 * message and the throwable as an error.
 */
package com.google.android.gms.internal.ads;

import android.util.Log;

public class zzayu {
    public static void zzc(String message, Throwable throwable) {
        Log.e("Ads", message, throwable);
    }
}
