/*
 * Robolectric tests for the details screen. Each test reaches the screen the way a user does:
 * install one app, scan from the start screen, open the list and tap its first row. The tests
 * check the permission description and its closing notes, the error path when no entry is found,
 * and the UNINSTALL, WHITELIST and Play Store buttons. They also check how whitelisting changes
 * later scans. Dialogs and started activities are read back through Robolectric shadows.
 */
package com.obdalix.spywareremoval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailsTest {
    /**
     * These permissions include a sender, two gatherers and a boot start, so the app is found
     * without Relaxed Criteria. They are requested in a different order from the one the
     * description lists them in.
     */
    private static final String[] SPY = {"android.permission.RECORD_AUDIO", "android.permission.READ_SMS", "android.permission.INTERNET", "android.permission.RECEIVE_BOOT_COMPLETED"};

    private SpyWareRemovalStartActivity start;

    @Before
    public void setUp() {
        start = AppHost.start();
    }

    /** Scans from the start screen, opens the list and taps its first row. */
    private SpyWareRemovalDetailsActivity scanAndTapFirst() throws InterruptedException {
        SpyWareRemovalListActivity list = AppHost.scanAndOpenList(start);
        list.listView.performItemClick(null, 0, 0);
        // Row 0 is the only row, because details() installs just one app.
        return (SpyWareRemovalDetailsActivity) AppHost.open(shadowOf(list).getNextStartedActivity());
    }

    private SpyWareRemovalDetailsActivity details(String packageName) throws InterruptedException {
        // Flags 0 keep this a non-system app, which the default scan includes.
        AppHost.install("Recorder", packageName, 0, SPY);
        return scanAndTapFirst();
    }

    private static String text(SpyWareRemovalDetailsActivity details) {
        return details.detailsView.getText().toString();
    }

    private static AlertDialog tapAndGetDialog(SpyWareRemovalDetailsActivity details, int id) {
        details.findViewById(id).performClick();
        // Returns the newest AlertDialog, which is the one the tap opened when the button opens a
        // dialog.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void detailsTellWhatThePermissionsLetTheAppDo() throws InterruptedException {
        // No installer is recorded for the app, which produces the UNKNOWN Source note.
        assertEquals("This App has the Potential to:\n\n- Read and Copy all stored SMSs\n"
                + "- Record Audio from Microphone or Phone Calls\n- Send Info/Files over the Internet\n"
                + "- Start automatically at power-on\n\n- NOTE: This App seems to be installed from an UNKNOWN Source!",
                text(details("com.example.recorder")));
    }

    @Test
    public void knownInstallerDropsTheUnknownSourceNote() throws InterruptedException {
        // Recording the Play Store package as installer removes the note, so the text ends at the
        // last permission line.
        RuntimeEnvironment.getApplication().getPackageManager().setInstallerPackageName("com.example.recorder", "com.android.vending");
        assertTrue(text(details("com.example.recorder")).endsWith("- Start automatically at power-on"));
    }

    @Test
    public void specialAppGetsTheTipsNoteInsteadOfTheUnknownSourceNote() throws InterruptedException {
        // This package gets the tips note in place of the unknown-source note.
        assertTrue(text(details("com.verizon.familybase")).endsWith("power-on\n\n- PLEASE read more about this Special App in some of the Last Tips."));
    }

    @Test
    public void testAppAndAppWithoutPermissionsGetTheirOwnTexts() throws InterruptedException {
        assertEquals("This App is a SPY TEST App, which cannot do any Real Spying.", text(details("com.ANTISPY.TESTFILE")));
        // The app has been updated to ask for nothing since the scan.
        AppHost.install("Recorder", "com.ANTISPY.TESTFILE", 0);
        // The screen is opened straight from an intent without a new scan. It uses the position
        // left by the earlier tap, but it reads the app's current, now empty, permission list.
        SpyWareRemovalDetailsActivity details = (SpyWareRemovalDetailsActivity) AppHost.open(new Intent(start, SpyWareRemovalDetailsActivity.class));
        assertEquals("This App has NO Permissions.", text(details));
    }

    @Test
    public void missingEntryGivesTheErrorToastAndCloses() throws InterruptedException {
        details("com.example.recorder");
        // Position 1 is past the single found app, so the screen has no entry to show.
        Prefs.setPosition(start, 1);
        SpyWareRemovalDetailsActivity details = (SpyWareRemovalDetailsActivity) AppHost.open(new Intent(start, SpyWareRemovalDetailsActivity.class));
        assertEquals("OOPS!\nAn Unexpected Error Occured.", ShadowToast.getTextOfLatestToast());
        assertTrue(details.isFinishing());
    }

    @Test
    public void uninstallSendsDeleteAndDeactAdminLeadsToSecuritySettings() throws InterruptedException {
        SpyWareRemovalDetailsActivity details = details("com.example.recorder");
        // The positive button confirms the uninstall, which should start ACTION_DELETE with a
        // package URI.
        AppHost.click(tapAndGetDialog(details, R.id.uninstall), DialogInterface.BUTTON_POSITIVE);
        Intent delete = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals(Uri.parse("package:com.example.recorder"), delete.getData());
        // The negative button opens the DISABLE ADMINISTRATOR help, whose positive button leads to
        // the security settings.
        AppHost.click(tapAndGetDialog(details, R.id.uninstall), DialogInterface.BUTTON_NEGATIVE);
        AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("DISABLE ADMINISTRATOR", shadowOf(help).getTitle().toString());
        AppHost.click(help, DialogInterface.BUTTON_POSITIVE);
        assertEquals("android.settings.SECURITY_SETTINGS", shadowOf(details).getNextStartedActivity().getAction());
    }

    @Test
    public void whitelistHidesTheAppFromLaterScansAndUnWhitelistRestoresIt() throws InterruptedException {
        SpyWareRemovalDetailsActivity details = details("com.example.recorder");
        assertEquals("WHITELIST", details.markButton.getText().toString());
        AppHost.click(tapAndGetDialog(details, R.id.mark), DialogInterface.BUTTON_POSITIVE);
        // Marking stores the label and then the package name, each ending in a newline.
        assertEquals("Recorder\ncom.example.recorder\n", Prefs.getMarkedApps(start));
        assertEquals("App Marked as Safe", ShadowToast.getTextOfLatestToast());
        start.findViewById(R.id.scan_now).performClick();
        AppHost.awaitScan();
        // show_marked_apps is off by default, so this rescan hides the marked app.
        assertEquals(0, AppHost.service.getAppCount());
        PreferenceManager.getDefaultSharedPreferences(start).edit().putBoolean("show_marked_apps", true).commit();
        // The click above left another list intent queued. Both intents name the list screen,
        // which reads the newest scan from the service, so it does not matter which one opens.
        details = scanAndTapFirst();
        assertEquals("UN-WHITELIST", details.markButton.getText().toString());
        AppHost.click(tapAndGetDialog(details, R.id.mark), DialogInterface.BUTTON_POSITIVE);
        assertEquals("", Prefs.getMarkedApps(start));
        assertEquals("App UnMarked", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unWhitelistLeavesAnEntryThatEndsWithTheSameLabel() throws InterruptedException {
        // MyRecorder ends with Recorder, so removal has to match whole entries. Only the exact
        // label and package pair should go.
        Prefs.setMarkedApps(start, "MyRecorder\ncom.example.myrecorder\nRecorder\ncom.example.recorder\n");
        // Without this setting the already marked app would be hidden from the list and could not
        // be tapped.
        PreferenceManager.getDefaultSharedPreferences(start).edit().putBoolean("show_marked_apps", true).commit();
        AppHost.click(tapAndGetDialog(details("com.example.recorder"), R.id.mark), DialogInterface.BUTTON_POSITIVE);
        assertEquals("MyRecorder\ncom.example.myrecorder\n", Prefs.getMarkedApps(start));
    }

    @Test
    public void playStoreOpensTheStorePagePinnedToTheStoreAppWhenPresent() throws InterruptedException {
        SpyWareRemovalDetailsActivity details = details("com.example.recorder");
        // The store web page for the package. filterEquals compares the action and data, but not
        // the target component.
        Intent page = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.recorder"));
        details.findViewById(R.id.more_info).performClick();
        Intent unpinned = shadowOf(details).getNextStartedActivity();
        // With no store activity registered, the intent is left unpinned.
        assertTrue(page.filterEquals(unpinned));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new android.content.pm.ActivityInfo();
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.name = "com.google.android.finsky.activities.MainActivity";
        // Registers a store activity that resolves the page, so the next tap pins the intent to
        // that activity.
        shadowOf(details.getPackageManager()).addResolveInfoForIntent(page, store);
        details.findViewById(R.id.more_info).performClick();
        Intent pinned = shadowOf(details).getNextStartedActivity();
        assertEquals(page.getData(), pinned.getData());
        assertEquals("com.google.android.finsky.activities.MainActivity", pinned.getComponent().getClassName());
        // Each tap started exactly one activity.
        assertNull(shadowOf(details).getNextStartedActivity());
    }
}
