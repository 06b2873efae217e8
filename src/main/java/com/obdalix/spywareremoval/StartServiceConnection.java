/*
 * Binding callback for the start screen. On connect it takes the service out of the ScanBinder and
 * sets serviceBound, which the Scan button and ScanDoneReceiver check first. On disconnect it
 * clears only the flag.
 */
package com.obdalix.spywareremoval;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class StartServiceConnection implements ServiceConnection {
    final SpyWareRemovalStartActivity activity;

    public void onServiceConnected(ComponentName className, IBinder service) {
        this.activity.service = ((ScanBinder) service).service;
        this.activity.serviceBound = true;
    }

    StartServiceConnection(SpyWareRemovalStartActivity activity) {
        super();
        this.activity = activity;
    }

    public void onServiceDisconnected(ComponentName className) {
        this.activity.serviceBound = false;
    }
}
