package com.obdalix.spywareremoval;

import android.content.DialogInterface;

/**
 * The toast appears only after addToWhitelist returns, so an exception there skips it.
 */
class MarkSafeListener implements DialogInterface.OnClickListener {
    final SpyWareRemovalDetailsActivity activity;

    MarkSafeListener(SpyWareRemovalDetailsActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        SpyWareRemovalDetailsActivity.addToWhitelist(activity);
        activity.showToast("App Marked as Safe");
    }
}
