/*
 * Prefs-screen button handler that opens the store details page for the package held in appPname,
 * building the intent with Prefs.buildStoreIntent and starting it from Prefs.
 */
package com.obdalix.spywareremoval;

import android.content.DialogInterface;
import android.content.Intent;

class WiretapPlayStoreListener implements DialogInterface.OnClickListener {
    final Prefs prefs;

    WiretapPlayStoreListener(Prefs prefs) {
        super();
        this.prefs = prefs;
    }

    public void onClick(DialogInterface dialog, int which) {
        String appPname = "com.obdalix.wiretapdetection";
        Intent intent = Prefs.buildStoreIntent(prefs.getApplicationContext(),
                "https://play.google.com/store/apps/details?id=" + appPname);
        prefs.startActivity(intent);
    }
}
