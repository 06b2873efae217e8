/*
 * Item click handler for the app list. It stores the tapped row's index through Prefs.setPosition
 * and, when the list activity's appCount is nonzero, opens the details screen.
 */
package com.obdalix.spywareremoval;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ListItemClickListener implements AdapterView.OnItemClickListener {
    final ListServiceConnection connection;

    ListItemClickListener(ListServiceConnection connection) {
        super();
        this.connection = connection;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Prefs.setPosition(connection.activity.getApplicationContext(), position);
        // When appCount is 0 the click only records the position.
        if (connection.activity.appCount != 0) {
            // The intent carries no extras, so here the row index is passed only through Prefs.
            Intent intent = new Intent(connection.activity.getApplicationContext(), SpyWareRemovalDetailsActivity.class);
            connection.activity.startActivity(intent);
        }
    }
}
