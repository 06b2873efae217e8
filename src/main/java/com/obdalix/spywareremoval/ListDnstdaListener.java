/*
 * Handles the button that turns off the POTENTIAL SPY APPS explanation. The click writes the
 * stored flag that ListServiceConnection reads before showing that explanation.
 */
package com.obdalix.spywareremoval;

import android.content.DialogInterface;

/**
 * Stores a flag so the list explanation is not shown again.
 */
class ListDnstdaListener implements DialogInterface.OnClickListener {
    final SpyWareRemovalListActivity activity;

    ListDnstdaListener(SpyWareRemovalListActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        Prefs.setSkipExplanation(activity.getApplicationContext(), true);
    }
}
