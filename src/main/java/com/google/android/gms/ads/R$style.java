/*
 * Holds one int constant identifying a style resource; the class cannot be instantiated.
 */
package com.google.android.gms.ads;

public final class R$style
{
    public static final int Theme_IAPTheme = 2131493136;
    
    private R$style() {
        super();
    }
}
