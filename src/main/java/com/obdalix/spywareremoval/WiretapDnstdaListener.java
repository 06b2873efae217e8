/*
 * Handles the button that stops the wiretap invitation for good. It writes the skip flag using the
 * application context of the given Prefs instance.
 */
package com.obdalix.spywareremoval;

import android.content.DialogInterface;

/**
 * Stores a flag so the wiretap invitation is not shown again.
 */
class WiretapDnstdaListener implements DialogInterface.OnClickListener {
    final Prefs prefs;

    WiretapDnstdaListener(Prefs prefs) {
        super();
        this.prefs = prefs;
    }

    public void onClick(DialogInterface dialog, int which) {
        Prefs.setSkipWiretapInvitation(prefs.getApplicationContext(), true);
    }
}
