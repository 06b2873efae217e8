/*
 * Holds the settings screen and a set of static accessors that read and write the app's default
 * SharedPreferences, so other classes share one store keyed by fixed strings. Each setter commits
 * synchronously. The whitelist is one string of newline-terminated lines, and isMarked and
 * removeMarked treat each line as a whole entry. Each opening of the screen is counted in
 * settings_cntr, and on some counts a rating prompt or an invitation dialog appears. The two
 * dialog fields let onPause and onDestroy cancel those prompts.
 */
package com.obdalix.spywareremoval;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import java.util.List;

public class Prefs extends PreferenceActivity {
    /**
     * Holds the most recently shown prompt; it stays null until onCreate shows one.
     */
    private AlertDialog dialog;
    /**
     * Keeps the rating prompt separately so it can still be cancelled after the invitation prompt
     * replaces it in dialog.
     */
    private AlertDialog ratingDialog;

    /**
     * Asks the package manager for activities that can view the URL and pins the intent to the
     * first one whose class name contains "google.android.finsky". With no match the intent stays
     * implicit and the system chooses a handler. Flag 0 adds no extra query flags.
     */
    public static Intent buildStoreIntent(Context context, String url) {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(intent, 0);
        int index = 0;
        while (index < activities.size()) {
            if (activities.get(index).activityInfo.name.contains("google.android.finsky")) {
                intent.setClassName(activities.get(index).activityInfo.packageName, activities.get(index).activityInfo.name);
                return intent;
            }
            index++;
        }
        return intent;
    }

    public static void setPosition(Context context, int position) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putInt("position", position);
        // commit writes synchronously and returns only after the value is stored, unlike apply.
        editor.commit();
    }

    public static void setSkipExpOnRelaxedCriteria(Context context, boolean skip) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean("skip_exp_on_relaxed_criteria", skip);
        editor.commit();
    }

    public static boolean getIncludeSystemApps(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("include_system_apps", false);
    }

    public static String getMarkedApps(Context context) {
        // The default is an empty string, not null, so callers can concatenate and search the
        // result without a null check.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("marked_apps", "");
    }

    /**
     * True when a whole line of the stored whitelist equals the given label or package name.
     */
    public static boolean isMarked(String markedApps, String labelOrPackage) {
        // The leading newline lets the first line match too: for "Foo\ncom.foo\n" and "Foo" the
        // text becomes "\nFoo\ncom.foo\n", which contains "\nFoo\n", so the result is true. "oo"
        // gives false because "\noo\n" is absent. Each entry, including the last, must end with a
        // newline to match.
        return ("\n" + markedApps).contains("\n" + labelOrPackage + "\n");
    }

    /**
     * The stored whitelist without the whole lines that equal the given label or package name.
     */
    public static String removeMarked(String markedApps, String labelOrPackage) {
        // Worked example: removing "Foo" from "Foo\ncom.foo\n" gives "\ncom.foo\n" after the
        // replace. substring(1) then drops the added newline, leaving "com.foo\n".
        return ("\n" + markedApps).replace("\n" + labelOrPackage + "\n", "\n").substring(1);
    }

    public static void setMarkedApps(Context context, String markedApps) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("marked_apps", markedApps);
        editor.commit();
    }

    public static void setSkipExplanation(Context context, boolean skip) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean("skip_explanation", skip);
        editor.commit();
    }

    public static int getPosition(Context context) {
        // Defaults to 0 when no position has been stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("position", 0);
    }

    public static void setPotentialSpyApps(Context context, String potentialSpyApps) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("potential_spy_apps", potentialSpyApps);
        editor.commit();
    }

    public static void setSkipWiretapInvitation(Context context, boolean skip) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean("skip_invitation_to_wiretap_detection", skip);
        editor.commit();
    }

    public static void setSkipRatingRequest(Context context, boolean skip) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean("skip_rating_request", skip);
        editor.commit();
    }

    public static boolean getRelaxedCriteria(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("relaxed_criteria", false);
    }

    public static boolean getShowMarkedApps(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("show_marked_apps", false);
    }

    public static boolean getSkipExplanation(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("skip_explanation", false);
    }

    public static int getTipNo(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("tip_no", 0);
    }

    public static void setTipNo(Context context, int tipNo) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putInt("tip_no", tipNo);
        editor.commit();
    }

    public static boolean getSkipExpOnRelaxedCriteria(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("skip_exp_on_relaxed_criteria", false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.addPreferencesFromResource(R.layout.settings);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        // Counts every run of onCreate, including recreation of the activity. The new total is
        // stored before the prompts are chosen, so the counter keeps rising even when no prompt
        // shows.
        int counter = (preferences.getInt("settings_cntr", 0) + 1);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext()).edit();
        editor.putInt("settings_cntr", counter);
        editor.commit();
        // The rating prompt shows on every 7th opening (7, 14, 21...) and the wiretap invitation
        // on every 10th. On the 70th opening both are shown; dialog ends up holding the second one
        // and ratingDialog keeps the first, so both are cancelled. The key here must match the one
        // written by setSkipRatingRequest.
        if (((counter % 7) == 0) && (!PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext()).getBoolean("skip_rating_request", false))) {
            AlertDialog.Builder ratingBuilder = new AlertDialog.Builder(this);
            ratingBuilder.setMessage("If you like this App, PLEASE give it a Rating. A Good Review will encourage us to continue improving this App.");
            ratingBuilder.setTitle("PLEASE RATE");
            ratingBuilder.setCancelable(true);
            ratingBuilder.setPositiveButton("Rate", new PlayStoreOpenListener(this));
            ratingBuilder.setNegativeButton("Not Now", new NoOpPrefsListener(this));
            ratingBuilder.setNeutralButton("DNSTDA", new RatingDnstdaListener(this));
            ratingBuilder.create();
            // show builds and displays a dialog and returns it; the dialog made by create on the
            // line before is not kept.
            this.dialog = ratingBuilder.show();
            this.ratingDialog = this.dialog;
        }
        // The skip key here must match the one written by setSkipWiretapInvitation.
        if (((counter % 10) == 0) && (!PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext()).getBoolean("skip_invitation_to_wiretap_detection", false))) {
            AlertDialog.Builder wiretapBuilder = new AlertDialog.Builder(this);
            wiretapBuilder.setMessage("Are you worried that somebody may be spying on you - by listening in on your Voice Calls or Microphone?\nThen you may want to have a look at another one of our FREE apps, \"WireTap Detection (Anti Spy)\".");
            wiretapBuilder.setTitle("ARE YOU BEING WIRETAPPED?");
            wiretapBuilder.setCancelable(true);
            wiretapBuilder.setPositiveButton("OK", new WiretapPlayStoreListener(this));
            wiretapBuilder.setNegativeButton("Not Now", new NoOpPrefsDialogListener(this));
            wiretapBuilder.setNeutralButton("DNSTDA", new WiretapDnstdaListener(this));
            wiretapBuilder.create();
            this.dialog = wiretapBuilder.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // dialog is still null when no prompt was shown, and ratingDialog when no rating prompt
            // was; the catch absorbs that NullPointerException as well as any failure to cancel.
            this.dialog.cancel();
            this.ratingDialog.cancel();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Cancels the prompts when the screen leaves the foreground. If dialog is null, the
            // throw skips the second cancel as well. That is harmless because ratingDialog is only
            // ever set together with dialog.
            this.dialog.cancel();
            this.ratingDialog.cancel();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
