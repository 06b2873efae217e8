/*
 * Handles the UNINSTALL dialog button. The click hands control to the details activity, which
 * starts uninstalling the app it shows.
 */
package com.obdalix.spywareremoval;

import android.content.DialogInterface;

/**
 * The UNINSTALL button, which starts uninstalling the shown app.
 */
class UninstallListener implements DialogInterface.OnClickListener {
    final SpyWareRemovalDetailsActivity activity;

    UninstallListener(SpyWareRemovalDetailsActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.uninstallApp();
    }
}
