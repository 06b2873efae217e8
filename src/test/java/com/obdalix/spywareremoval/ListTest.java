/*
 * Robolectric tests for the list screen. They cover row content and order, the tap that opens
 * details, the single none-found row, and the stored flags that keep the screen's two explanation
 * dialogs from returning. Each test installs apps, scans through AppHost and reads rows through
 * the adapter.
 */
package com.obdalix.spywareremoval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ListTest {
    private SpyWareRemovalStartActivity start;

    @Before
    public void setUp() {
        start = AppHost.start();
    }

    private static String rowText(ListView list, int position, int id) {
        // Builds a fresh row view from the adapter, so row text can be read without laying out the
        // list.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void tap(SpyWareRemovalListActivity list, int position) {
        // Passes the position as the row id as well.
        list.listView.performItemClick(null, position, position);
    }

    @Test
    public void listShowsFoundAppsAndTapOpensTheirDetails() throws InterruptedException {
        String[] spy = {"android.permission.INTERNET", "android.permission.READ_CONTACTS", "android.permission.RECEIVE_BOOT_COMPLETED"};
        AppHost.install("Beta Tracker", "com.example.beta", 0, spy);
        // The apps are installed in reverse label order, so the first row shows the sort rather
        // than the install order.
        AppHost.install("Alpha Tracker", "com.example.alpha", 0, spy);
        SpyWareRemovalListActivity list = AppHost.scanAndOpenList(start);
        assertEquals(2, list.listView.getAdapter().getCount());
        assertEquals("Alpha Tracker", rowText(list.listView, 0, R.id.label));
        // label2 holds the package name, which is the row's subtitle.
        assertEquals("com.example.beta", rowText(list.listView, 1, R.id.label2));
        tap(list, 1);
        Intent next = shadowOf(list).getNextStartedActivity();
        SpyWareRemovalDetailsActivity details = (SpyWareRemovalDetailsActivity) AppHost.open(next);
        assertEquals("Beta Tracker", details.titleView.getText().toString());
        assertEquals("com.example.beta", details.subtitleView.getText().toString());
    }

    @Test
    public void noneFoundRowOpensNothing() throws InterruptedException {
        SpyWareRemovalListActivity list = AppHost.scanAndOpenList(start);
        assertEquals(1, list.listView.getAdapter().getCount());
        assertEquals("No Potential Spy Apps were found.", rowText(list.listView, 0, R.id.label));
        // No explanation opens when nothing was found, and Relaxed Criteria is off by default.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        tap(list, 0);
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void eachDnstdaKeepsItsDialogFromShowingAgain() throws InterruptedException {
        // INTERNET with CAMERA and no boot start qualifies only under Relaxed Criteria, which the
        // next line turns on.
        AppHost.install("Spy", "com.example.spy", 0, "android.permission.INTERNET", "android.permission.CAMERA");
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("relaxed_criteria", true).commit();
        AppHost.scanAndOpenList(start);
        // Both dialogs opened, and RELAXED CRITERIA opened last.
        AlertDialog relaxed = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("RELAXED CRITERIA", shadowOf(relaxed).getTitle().toString());
        // This dialog's negative button is the one that stores its skip flag.
        AppHost.click(relaxed, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(Prefs.getSkipExpOnRelaxedCriteria(RuntimeEnvironment.getApplication()));
        AppHost.scanAndOpenList(start);
        // With that flag stored, only the explanation opens this time.
        AlertDialog explanation = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("POTENTIAL SPY APPS", shadowOf(explanation).getTitle().toString());
        AppHost.click(explanation, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(explanation.isShowing());
        AppHost.scanAndOpenList(start);
        // The reset in scanAndOpenList means null here shows that no dialog opened on this visit.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
