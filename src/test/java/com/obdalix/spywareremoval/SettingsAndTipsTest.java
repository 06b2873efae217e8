/*
 * Robolectric tests that drive the start screen: one test checks that the settings checkboxes feed
 * the static Prefs getters, two check the rating prompt and the wiretap-detection invitation shown
 * on certain settings openings, and one checks how the tips dialog steps through and wraps its
 * tips. Each test gets a freshly started activity from setUp. openSettings seeds the stored
 * opening counter, clears the recorded dialogs and opens Prefs from the start screen, so each test
 * can jump straight to a chosen opening. Any dialog that opening shows is then read back through
 * ShadowAlertDialog.
 */
package com.obdalix.spywareremoval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndTipsTest {
    private SpyWareRemovalStartActivity start;

    @Before
    public void setUp() {
        start = AppHost.start();
    }

    /** Opens the settings screen from the start screen as its given opening. */
    private Prefs openSettings(int opening) {
        // Stores one less than the wanted opening under settings_cntr, so that the click below
        // counts as that opening; for example, openSettings(7) writes 6.
        PreferenceManager.getDefaultSharedPreferences(start).edit().putInt("settings_cntr", opening - 1).commit();
        // Clears the recorded dialogs so getLatestAlertDialog only sees a dialog raised by this
        // opening; the null checks after the third opening rely on this.
        ShadowAlertDialog.reset();
        start.findViewById(R.id.settings).performClick();
        // The click only records the intent, so the Prefs screen is built from it here through
        // AppHost.open.
        return (Prefs) AppHost.open(shadowOf(start).getNextStartedActivity());
    }

    private static String title(AlertDialog dialog) {
        return shadowOf(dialog).getTitle().toString();
    }

    private AlertDialog tips() {
        start.findViewById(R.id.tips).performClick();
        // The dialog shown by the click is the latest one recorded, since nothing else opens a
        // dialog in between.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void settingsShowTheCheckboxesTheScanReads() {
        Prefs prefs = openSettings(1);
        // Opening 1 is a multiple of neither 7 nor 10, so no prompt appears.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        ((CheckBoxPreference) prefs.findPreference("relaxed_criteria")).setChecked(true);
        ((CheckBoxPreference) prefs.findPreference("include_system_apps")).setChecked(true);
        assertEquals("List Whitelisted Apps", prefs.findPreference("show_marked_apps").getTitle().toString());
        ((CheckBoxPreference) prefs.findPreference("show_marked_apps")).setChecked(true);
        // The static getters read the values just set on the checkboxes, which shows the screen
        // and the scan share the same stored settings.
        assertTrue(Prefs.getRelaxedCriteria(start) && Prefs.getIncludeSystemApps(start) && Prefs.getShowMarkedApps(start));
    }

    @Test
    public void everySeventhOpeningAsksForARatingUntilDnstda() {
        Prefs prefs = openSettings(7);
        AlertDialog rating = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("PLEASE RATE", title(rating));
        // The positive button is expected to open the store page, read from the intent that Prefs
        // starts.
        AppHost.click(rating, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.obdalix.spywareremoval"), shadowOf(prefs).getNextStartedActivity().getData());
        // Opening 14 is a multiple of 7 but not of 10, so only the rating prompt is shown; its
        // neutral button is pressed next.
        openSettings(14);
        AppHost.click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEUTRAL);
        openSettings(21);
        // Opening 21 is again a multiple of 7, so getting no dialog shows that the neutral choice
        // at 14 stopped the prompt.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void everyTenthOpeningInvitesToWiretapDetectionUntilDnstda() {
        Prefs prefs = openSettings(10);
        AlertDialog invitation = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("ARE YOU BEING WIRETAPPED?", title(invitation));
        AppHost.click(invitation, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.obdalix.wiretapdetection"), shadowOf(prefs).getNextStartedActivity().getData());
        // Openings 20 and 30 are multiples of 10 but not of 7, so only the invitation can appear.
        openSettings(20);
        AppHost.click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEUTRAL);
        openSettings(30);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void closeRemembersTheNextTipAndNextTipWrapsAfterTheLast() {
        Prefs.setTipNo(start, start.maxTipIndex);
        AlertDialog last = tips();
        assertEquals("Tip no. 30", title(last));
        // The negative button closes the dialog, and the stored number checked next is what that
        // close leaves behind.
        AppHost.click(last, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(30, Prefs.getTipNo(start));
        // With 30 stored, the next opening shows Tip no. 1, so a number past the last tip wraps to
        // the first.
        AlertDialog first = tips();
        assertEquals("Tip no. 1", title(first));
        // The positive button replaces the dialog with the following tip, read as the latest
        // dialog.
        AppHost.click(first, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Tip no. 2", title(ShadowAlertDialog.getLatestAlertDialog()));
        Prefs.setTipNo(start, start.maxTipIndex);
        // The positive button on the last tip also wraps, to Tip no. 1.
        AppHost.click(tips(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("Tip no. 1", title(ShadowAlertDialog.getLatestAlertDialog()));
    }
}
