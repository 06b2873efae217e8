/*
 * Empty dialog button handler for the Prefs screen; a click only closes the dialog.
 */
package com.obdalix.spywareremoval;

import android.content.DialogInterface;

class NoOpPrefsDialogListener implements DialogInterface.OnClickListener {
    NoOpPrefsDialogListener(Prefs prefs) {
        super();
    }

    public void onClick(DialogInterface dialog, int which) {

    }
}
