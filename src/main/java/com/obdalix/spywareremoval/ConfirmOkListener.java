/*
 * An empty click handler. The button gets a listener whose only effect is the dismissal that
 * AlertDialog does on its own.
 */
package com.obdalix.spywareremoval;

import android.content.DialogInterface;

/**
 * Closes the Relaxed Criteria explanation; AlertDialog closes after any button click.
 */
class ConfirmOkListener implements DialogInterface.OnClickListener {
    ConfirmOkListener(SpyWareRemovalListActivity activity) {
        super();
    }

    public void onClick(DialogInterface dialog, int which) {

    }
}
