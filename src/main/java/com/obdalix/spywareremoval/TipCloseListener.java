/*
 * Handles closing a tip. It stores the index after the shown tip, with no bound applied here, so a
 * tipIndex of 3 stores 4.
 */
package com.obdalix.spywareremoval;

import android.content.DialogInterface;

/**
 * Stores the index of the tip after the shown one, so the next TIPS goes on from there.
 */
class TipCloseListener implements DialogInterface.OnClickListener {
    final SpyWareRemovalStartActivity activity;

    TipCloseListener(SpyWareRemovalStartActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        Prefs.setTipNo(activity.getApplicationContext(), activity.tipIndex + 1);
    }
}
