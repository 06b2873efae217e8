/*
 * Empty dialog button handler for the details screen; a click only closes the dialog.
 */
package com.obdalix.spywareremoval;

import android.content.DialogInterface;

class NoOpDetailsListener implements DialogInterface.OnClickListener {
    NoOpDetailsListener(SpyWareRemovalDetailsActivity activity) {
        super();
    }

    public void onClick(DialogInterface dialog, int which) {

    }
}
