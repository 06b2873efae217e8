/*
 * Dialog button handler that ignores both its click and the Prefs argument, so the dialog simply
 * closes.
 */
package com.obdalix.spywareremoval;

import android.content.DialogInterface;

class NoOpPrefsListener implements DialogInterface.OnClickListener {
    NoOpPrefsListener(Prefs prefs) {
        super();
    }

    public void onClick(DialogInterface dialog, int which) {

    }
}
