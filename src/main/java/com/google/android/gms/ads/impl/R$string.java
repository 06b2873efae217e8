/*
 * Holds seven int constants identifying string resources, with consecutive values.
 */
package com.google.android.gms.ads.impl;

public final class R$string
{
    public static final int s1 = 2131427404;
    public static final int s2 = 2131427405;
    public static final int s3 = 2131427406;
    public static final int s4 = 2131427407;
    public static final int s5 = 2131427408;
    public static final int s6 = 2131427409;
    public static final int s7 = 2131427410;
    
    /**
     * Private, so the class serves only as a holder for these constants.
     */
    private R$string() {
        super();
    }
}
