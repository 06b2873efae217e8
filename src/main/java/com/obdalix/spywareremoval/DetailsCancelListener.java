/*
 * Empty dialog button handler: a click just closes the dialog, and the activity argument is not
 * kept.
 */
package com.obdalix.spywareremoval;

import android.content.DialogInterface;

class DetailsCancelListener implements DialogInterface.OnClickListener {
    DetailsCancelListener(SpyWareRemovalDetailsActivity activity) {
        super();
    }

    public void onClick(DialogInterface dialog, int which) {

    }
}
