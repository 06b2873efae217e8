package com.obdalix.spywareremoval;

import android.content.DialogInterface;

/**
 * Second dialog button, which starts uninstalling the shown app.
 */
class DetailsSecondOptionListener implements DialogInterface.OnClickListener {
    final SpyWareRemovalDetailsActivity activity;

    DetailsSecondOptionListener(SpyWareRemovalDetailsActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.uninstallApp();
    }
}
