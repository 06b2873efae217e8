/*
 * Details-screen receiver: while the service is bound and getScanState returns 1, it closes the
 * progress dialog and calls openAppList.
 */
package com.obdalix.spywareremoval;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DetailsScanReceiver extends BroadcastReceiver {
    final SpyWareRemovalDetailsActivity activity;

    DetailsScanReceiver(SpyWareRemovalDetailsActivity activity) {
        super();
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        if (activity.bound) {
            int status = activity.service.getScanState();
            if (status == 1) {
                // A missing or already closed dialog throws here; the error is swallowed so that
                // openAppList still runs.
                try {
                    activity.progressDialog.dismiss();
                } catch (Exception e) {
                }
                activity.openAppList();
            }
        }
    }
}
