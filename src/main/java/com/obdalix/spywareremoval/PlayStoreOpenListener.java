/*
 * Prefs-screen button handler that opens the store details page for this app's package.
 * Prefs.buildStoreIntent builds the intent from the store address, and Prefs starts it.
 */
package com.obdalix.spywareremoval;

import android.content.DialogInterface;
import android.content.Intent;

class PlayStoreOpenListener implements DialogInterface.OnClickListener {
    final Prefs prefs;

    PlayStoreOpenListener(Prefs prefs) {
        super();
        this.prefs = prefs;
    }

    public void onClick(DialogInterface dialog, int which) {
        String appPname = "com.obdalix.spywareremoval";
        Intent intent = Prefs.buildStoreIntent(prefs.getApplicationContext(),
                "https://play.google.com/store/apps/details?id=" + appPname);
        prefs.startActivity(intent);
    }
}
