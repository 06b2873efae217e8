/*
 * An empty click handler. Clicking the button has no effect beyond the dismissal that AlertDialog
 * performs on its own.
 */
package com.obdalix.spywareremoval;

import android.content.DialogInterface;

/**
 * Closes the list explanation; AlertDialog closes after any button click.
 */
class ListOkListener implements DialogInterface.OnClickListener {
    ListOkListener(SpyWareRemovalListActivity activity) {
        super();
    }

    public void onClick(DialogInterface dialog, int which) {

    }
}
