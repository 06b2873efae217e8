/*
 * Binding callback for the details screen. On connect it takes the service out of the ScanBinder
 * and sets bound before calling refreshDetails. On disconnect it clears only bound and leaves the
 * service field as it was.
 */
package com.obdalix.spywareremoval;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class DetailsServiceConnection implements ServiceConnection {
    final SpyWareRemovalDetailsActivity activity;

    public void onServiceConnected(ComponentName className, IBinder service) {
        activity.service = ((ScanBinder) service).service;
        activity.bound = true;
        activity.refreshDetails();
    }

    DetailsServiceConnection(SpyWareRemovalDetailsActivity activity) {
        super();
        this.activity = activity;
    }

    public void onServiceDisconnected(ComponentName className) {
        activity.bound = false;
    }
}
