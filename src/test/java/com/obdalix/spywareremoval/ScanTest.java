/*
 * Robolectric tests for the scan. setUp installs five apps that each test one rule: two qualify,
 * one lacks a boot start, one has no way to send data, and one is a system app. The tests check
 * the stored package list under each setting, the start screen's progress dialog and hand-off to
 * the list, and the service's getters, including positions outside the list.
 */
package com.obdalix.spywareremoval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {
    private static final String[] SPY = {"android.permission.INTERNET", "android.permission.RECORD_AUDIO", "android.permission.RECEIVE_BOOT_COMPLETED"};
    private static final String[] NO_BOOT = {"android.permission.INTERNET", "android.permission.CAMERA"};

    private SpyWareRemovalStartActivity start;

    @Before
    public void setUp() {
        start = AppHost.start();
        AppHost.install("zeta Spy", "com.example.zeta", 0, SPY);
        AppHost.install("Alpha Spy", "com.example.alpha", 0, "android.permission.SEND_SMS", "android.permission.READ_SMS", "android.permission.RECEIVE_BOOT_COMPLETED");
        AppHost.install("Camera Uploader", "com.example.camera", 0, NO_BOOT);
        AppHost.install("Offline Recorder", "com.example.offline", 0, "android.permission.RECORD_AUDIO", "android.permission.RECEIVE_BOOT_COMPLETED");
        AppHost.install("System Tracker", "com.example.system", ApplicationInfo.FLAG_SYSTEM, SPY);
    }

    /**
     * Sets one preference, runs the service's scan directly without the start screen, and returns
     * the stored package list. Preferences persist across calls within a test, so a second call
     * changes only this key.
     */
    private String scan(String key, boolean on) throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, on).commit();
        AppHost.service.startScan();
        AppHost.awaitScan();
        return PreferenceManager.getDefaultSharedPreferences(context).getString("potential_spy_apps", null);
    }

    @Test
    public void scanButtonScansAndOpensTheList() throws InterruptedException {
        start.findViewById(R.id.scan_now).performClick();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("SCANNING", shadowOf(progress).getTitle().toString());
        assertTrue(progress.isShowing());
        AppHost.awaitScan();
        assertEquals(1, AppHost.service.getScanState());
        // Only zeta and Alpha meet the default rules. They are listed by label, so Alpha Spy comes
        // first.
        assertEquals(2, AppHost.service.getAppCount());
        assertEquals("Alpha Spy", AppHost.service.getAppLabel(0));
        assertEquals("com.example.zeta", AppHost.service.getAppPackage(1));
        assertNotNull(AppHost.service.getAppIcon(1));
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(SpyWareRemovalListActivity.class.getName(), next.getComponent().getClassName());
        // The progress dialog is closed by the time the list screen has been started.
        assertTrue(!progress.isShowing());
    }

    @Test
    public void relaxedCriteriaDropsThePowerOnCondition() throws InterruptedException {
        assertEquals("com.example.alpha\ncom.example.zeta\n", scan("relaxed_criteria", false));
        // Camera Uploader joins under Relaxed Criteria and sorts between Alpha and zeta by label.
        assertEquals("com.example.alpha\ncom.example.camera\ncom.example.zeta\n", scan("relaxed_criteria", true));
    }

    @Test
    public void systemAppsAreListedOnlyWhenIncluded() throws InterruptedException {
        assertEquals("com.example.alpha\ncom.example.zeta\n", scan("include_system_apps", false));
        // System Tracker meets the permission rules and is held back only by its system flag.
        assertEquals("com.example.alpha\ncom.example.system\ncom.example.zeta\n", scan("include_system_apps", true));
    }

    @Test
    public void whitelistedAppsAreHiddenUnlessListed() throws InterruptedException {
        // Whitelist entries are a label and a package name, each followed by a newline.
        Prefs.setMarkedApps(RuntimeEnvironment.getApplication(), "zeta Spy\ncom.example.zeta\n");
        assertEquals("com.example.alpha\n", scan("show_marked_apps", false));
        assertEquals("com.example.alpha\ncom.example.zeta\n", scan("show_marked_apps", true));
    }

    @Test
    public void positionOutsideTheListGivesNull() throws InterruptedException {
        scan("relaxed_criteria", false);
        // Two apps are found, so positions 2 and -1 are both out of range.
        assertNull(AppHost.service.getAppLabel(2));
        assertNull(AppHost.service.getAppPackage(-1));
        assertNull(AppHost.service.getAppIcon(2));
    }
}
