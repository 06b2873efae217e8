/*
 * Start-screen receiver: while the service is bound and getScanState returns 1, it closes the scan
 * progress dialog and opens the list screen.
 */
package com.obdalix.spywareremoval;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ScanDoneReceiver extends BroadcastReceiver {
    final SpyWareRemovalStartActivity activity;

    ScanDoneReceiver(SpyWareRemovalStartActivity activity) {
        super();
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        if (activity.serviceBound) {
            int status = activity.service.getScanState();
            if (status == 1) {
                // Dismiss errors, such as a dialog that was never shown, are swallowed so that the
                // list screen still opens.
                try {
                    activity.progressDialog.dismiss();
                } catch (Exception e) {
                }
                activity.openListActivity();
            }
        }
    }
}
