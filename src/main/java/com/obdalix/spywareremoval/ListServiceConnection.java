/*
 * Fills the list screen once SpyWareRemovalService is bound. It copies the service's last scan
 * results into the activity's label, subtitle and icon arrays, installs the adapter and the
 * row-click listener, then opens up to two explanation dialogs. It writes service, serviceBound
 * and appCount straight into the activity's fields. The service should already have finished a
 * scan, because the arrays are copied once here and this code does not refresh them when the
 * service scans again.
 */
package com.obdalix.spywareremoval;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.os.IBinder;

/**
 * On connect, the list is filled from the bound service's last scan and the explanations are
 * shown unless they were turned off.
 */
class ListServiceConnection implements ServiceConnection {
    final SpyWareRemovalListActivity activity;

    public void onServiceConnected(ComponentName className, IBinder service) {
        // The binder is cast to ScanBinder, so binding to a service that returns any other binder
        // makes this cast throw.
        activity.service = ((ScanBinder) service).service;
        activity.serviceBound = true;
        int count = activity.service.getAppCount();
        activity.appCount = count;
        if (count == 0) {
            // A single row without a package or icon; appCount stays 0, so tapping it opens
            // nothing.
            activity.labels = new String[]{"No Potential Spy Apps were found."};
            activity.subtitles = new String[]{""};
            activity.icons = new Drawable[]{null};
        } else {
            activity.labels = new String[count];
            activity.subtitles = new String[count];
            activity.icons = new Drawable[count];
            // Every index from 0 to count-1 is in range, so the service's getters never return
            // null in this loop.
            for (int index = 0; index < count; index++) {
                activity.labels[index] = activity.service.getAppLabel(index);
                activity.subtitles[index] = activity.service.getAppPackage(index);
                activity.icons[index] = activity.service.getAppIcon(index);
            }
        }
        activity.setListAdapter(new AppListAdapter(activity, activity.labels, activity.subtitles, activity.icons));
        activity.listView.setOnItemClickListener(new ListItemClickListener(this));
        // With count 0 the only row is the none-found message, so the explanation is skipped.
        if ((count != 0) && !Prefs.getSkipExplanation(activity.getApplicationContext())) {
            activity.showDialog("POTENTIAL SPY APPS", "The listed Apps have the Potential to Spy on you.\n\nTap on an App to see what it can do, and to Uninstall or Whitelist it.");
        }
        // This check does not depend on count. With Relaxed Criteria on and apps found, the
        // explanation opens first and the RELAXED CRITERIA dialog opens second.
        if (Prefs.getRelaxedCriteria(activity.getApplicationContext()) && !Prefs.getSkipExpOnRelaxedCriteria(activity.getApplicationContext())) {
            activity.showConfirmDialog("RELAXED CRITERIA", "\"Relaxed Criteria\" is Enabled (on the Settings Page), so more Apps are listed - most of which probably are not SpyWare.");
        }
    }

    ListServiceConnection(SpyWareRemovalListActivity activity) {
        super();
        this.activity = activity;
    }

    public void onServiceDisconnected(ComponentName className) {
        activity.serviceBound = false;
    }
}
