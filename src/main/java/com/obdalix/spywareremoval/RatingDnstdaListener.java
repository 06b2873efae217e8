/*
 * Handles the button that stops the rating request for good. It writes the skip flag through the
 * static Prefs setter, using the application context of the Prefs instance it was given.
 */
package com.obdalix.spywareremoval;

import android.content.DialogInterface;

/**
 * Stores a flag so the rating request is skipped from now on.
 */
class RatingDnstdaListener implements DialogInterface.OnClickListener {
    final Prefs prefs;

    RatingDnstdaListener(Prefs prefs) {
        super();
        this.prefs = prefs;
    }

    public void onClick(DialogInterface dialog, int which) {
        Prefs.setSkipRatingRequest(prefs.getApplicationContext(), true);
    }
}
