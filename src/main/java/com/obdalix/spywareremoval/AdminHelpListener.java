/*
 * Dialog button handler for the details screen: any click, whichever button was pressed, opens a
 * second message through the static showMessage. That message is titled "DISABLE ADMINISTRATOR"
 * and tells the user to untick an app under Device Administrators before uninstalling it.
 */
package com.obdalix.spywareremoval;

import android.content.DialogInterface;

class AdminHelpListener implements DialogInterface.OnClickListener {
    final SpyWareRemovalDetailsActivity activity;

    AdminHelpListener(SpyWareRemovalDetailsActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        String title = "DISABLE ADMINISTRATOR";
        String message = "On the Security Settings Page;\n- Click on Device Administrators   and try to DEACTIVATE/UNTICK the Spy App that you (afterwards) want to Uninstall.\n- If that is impossible,   the App is Protected against Uninstallation.";
        SpyWareRemovalDetailsActivity.showMessage(activity, title, message);
    }
}
