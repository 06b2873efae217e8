/*
 * Holds one int constant identifying a string resource; the class cannot be instantiated.
 */
package com.google.android.gms.common;

public final class R$string
{
    public static final int common_google_play_services_unknown_issue = 2131427358;
    
    private R$string() {
        super();
    }
}
