/*
 * Next Tip handler: it steps tipIndex on the start activity, wraps it to zero past the end, and
 * opens a new tip dialog for that index.
 */
package com.obdalix.spywareremoval;

import android.content.DialogInterface;

class NextTipListener implements DialogInterface.OnClickListener {
    final SpyWareRemovalStartActivity activity;

    NextTipListener(SpyWareRemovalStartActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.tipIndex++;
        // With 30 tips, maxTipIndex is 29, so index 29 steps to 30, resets to 0 and is titled "Tip
        // no. 1".
        if (activity.tipIndex > activity.maxTipIndex) {
            activity.tipIndex = 0;
        }

        try {
            activity.showTipDialog("Tip no. " + Integer.toString(activity.tipIndex + 1), activity.tips[activity.tipIndex]);
        } catch (Exception e) {
        }
    }
}
