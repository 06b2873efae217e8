package com.obdalix.spywareremoval;

import android.content.DialogInterface;

/**
 * First dialog button, which opens the security settings.
 */
class DetailsFirstOptionListener implements DialogInterface.OnClickListener {
    final SpyWareRemovalDetailsActivity activity;

    DetailsFirstOptionListener(SpyWareRemovalDetailsActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.openSecuritySettings();
    }
}
