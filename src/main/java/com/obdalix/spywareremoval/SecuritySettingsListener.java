/*
 * Handles the CONTINUE button of the administrator help dialog. The click hands control back to
 * the details activity, which opens the security settings.
 */
package com.obdalix.spywareremoval;

import android.content.DialogInterface;

/**
 * The CONTINUE button of the administrator help, which opens the security settings.
 */
class SecuritySettingsListener implements DialogInterface.OnClickListener {
    final SpyWareRemovalDetailsActivity activity;

    SecuritySettingsListener(SpyWareRemovalDetailsActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.openSecuritySettings();
    }
}
