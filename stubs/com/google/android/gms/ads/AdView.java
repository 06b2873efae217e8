/*
 * Stand-in for the ads SDK's banner view (no ad service is reached here). A plain view that the
 * layouts hold; loading, pausing, resuming and destroying do no ad work.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Unlike the SDK, no ad size or ad unit ID has to be set before this call.
     */
    public void loadAd(AdRequest request) {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
