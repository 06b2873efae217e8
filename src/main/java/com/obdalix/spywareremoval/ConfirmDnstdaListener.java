/*
 * Handles the dialog button that turns off the Relaxed Criteria explanation. The click writes a
 * stored flag, and ListServiceConnection checks that flag before showing the explanation again.
 */
package com.obdalix.spywareremoval;

import android.content.DialogInterface;

/**
 * Stores a flag so the Relaxed Criteria explanation is not shown again.
 */
class ConfirmDnstdaListener implements DialogInterface.OnClickListener {
    final SpyWareRemovalListActivity activity;

    ConfirmDnstdaListener(SpyWareRemovalListActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        Prefs.setSkipExpOnRelaxedCriteria(activity.getApplicationContext(), true);
    }
}
