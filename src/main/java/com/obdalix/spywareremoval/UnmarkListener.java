package com.obdalix.spywareremoval;

import android.content.DialogInterface;

/**
 * The toast appears only after removeFromWhitelist returns, so an exception there skips it.
 */
class UnmarkListener implements DialogInterface.OnClickListener {
    final SpyWareRemovalDetailsActivity activity;

    UnmarkListener(SpyWareRemovalDetailsActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        SpyWareRemovalDetailsActivity.removeFromWhitelist(activity);
        activity.showToast("App UnMarked");
    }
}
