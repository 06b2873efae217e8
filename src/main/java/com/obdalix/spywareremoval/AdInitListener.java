/*
 * Ignores the ads SDK's initialization-complete callback; the start activity passed to the
 * constructor is not stored.
 */
package com.obdalix.spywareremoval;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

class AdInitListener implements OnInitializationCompleteListener {
    AdInitListener(SpyWareRemovalStartActivity activity) {
        super();
    }

    public void onInitializationComplete(InitializationStatus status) {
    }
}
