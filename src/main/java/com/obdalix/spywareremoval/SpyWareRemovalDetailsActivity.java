/*
 * Shows one candidate app chosen by the stored list position: its label, package name, icon, and a
 * plain-language summary derived from the permissions it requests. Buttons let the user uninstall
 * the app, whitelist or un-whitelist it, and open its store page. The activity starts
 * SpyWareRemovalService and binds to it in onStart; refreshDetails reads the selected entry from
 * service, so service must be set before it runs. Whitelist state lives in the shared Prefs
 * string, and whitelisted decides which dialog the mark button opens. The dialog field lets
 * onPause cancel whatever prompt is showing.
 */
package com.obdalix.spywareremoval;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;

public class SpyWareRemovalDetailsActivity extends Activity implements View.OnClickListener {
    TextView titleView;
    TextView subtitleView;
    ImageView iconView;
    TextView detailsView;
    Button uninstallButton;
    Button markButton;
    Button moreInfoButton;
    ProgressDialog progressDialog;
    private AlertDialog dialog;
    /**
     * None of this class's own methods assign it; refreshDetails reads it without a null check, so
     * it must be set first.
     */
    SpyWareRemovalService service;
    String appLabel;
    String packageName;
    Drawable icon;
    /**
     * unbindSpyService checks this flag before unbinding and clears it afterwards, so a second
     * call does nothing.
     */
    boolean bound = false;
    /**
     * Capability flags derived from the permission names. refreshDetails resets all of them before
     * each evaluation, so one app's results never carry into the next.
     */
    private boolean receivesSms = false;
    private boolean recordsAudio = false;
    private boolean usesCamera = false;
    private boolean accessesLocation = false;
    private boolean sendsSms = false;
    private boolean readsAccounts = false;
    private boolean makesCalls = false;
    private boolean startsOnBoot = false;
    private boolean receivesCommands = false;
    private boolean readsSms = false;
    private boolean readsContacts = false;
    private boolean usesInternet = false;
    /**
     * True when the shown app's label or package is in the whitelist. refreshDetails sets it, and
     * onClick reads it to choose between the whitelist and un-whitelist dialogs.
     */
    private boolean whitelisted = false;
    private static Context appContext;
    private ServiceConnection serviceConnection;
    public BroadcastReceiver receiver;

    /**
     * The connection and receiver are created once per activity and reused for every bind, unbind,
     * register and unregister call, which need the same instances.
     */
    public SpyWareRemovalDetailsActivity() {
        super();
        this.serviceConnection = new DetailsServiceConnection(this);
        this.receiver = new DetailsScanReceiver(this);
    }

    // The whitelist stores the label and the package name, each followed by a newline.
    static void addToWhitelist(SpyWareRemovalDetailsActivity activity) {
        String markedApps = Prefs.getMarkedApps(activity.getApplicationContext());
        String label = activity.appLabel;
        // Membership is a test for a whole stored line, so an app whose label or package equals an
        // existing entry counts as already present and is not added. If the label or package is
        // null, nothing is written.
        if (label != null && activity.packageName != null && !Prefs.isMarked(markedApps, label) && !Prefs.isMarked(markedApps, activity.packageName)) {
            String updated = markedApps + activity.appLabel + "\n" + activity.packageName + "\n";
            Prefs.setMarkedApps(activity.getApplicationContext(), updated);
        }
    }

    /**
     * Reads, edits and writes back the whole whitelist string. It writes even when nothing was
     * removed, and a null label or package skips the write.
     */
    static void removeFromWhitelist(SpyWareRemovalDetailsActivity activity) {
        String markedApps = Prefs.getMarkedApps(activity.getApplicationContext());
        String label = activity.appLabel;
        if (label != null && activity.packageName != null) {
            // A substring check used as a quick filter. The whole-line removal below decides what
            // is actually dropped, so a label that only appears inside another entry passes this
            // test but removes nothing.
            if (markedApps.contains(label)) {
                try {
                    // Only whole lines equal to the label are removed, so a longer entry such as
                    // "MyFoo\n" stays. Label and package are removed independently of each other.
                    markedApps = Prefs.removeMarked(markedApps, activity.appLabel);
                } catch (Exception e) {
                }
            }
            if (markedApps.contains(activity.packageName)) {
                try {
                    markedApps = Prefs.removeMarked(markedApps, activity.packageName);
                } catch (Exception e) {
                }
            }
            Prefs.setMarkedApps(activity.getApplicationContext(), markedApps);
        }
    }

    /**
     * Gives code that holds the activity access to the private showMessageDialog.
     */
    static void showMessage(SpyWareRemovalDetailsActivity activity, String title, String message) {
        activity.showMessageDialog(title, message);
    }

    /**
     * Resolves the same way as Prefs.buildStoreIntent: the first activity whose class name
     * contains "google.android.finsky" becomes the explicit target, otherwise the intent stays
     * implicit.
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

    private void showMessageDialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setTitle(title);
        builder.setCancelable(true);
        builder.setPositiveButton("CONTINUE", new SecuritySettingsListener(this));
        builder.create();
        // Stored in dialog so onPause can cancel it; this replaces any earlier prompt reference.
        this.dialog = builder.show();
    }

    private void unbindSpyService() {
        // Skipped when not bound, because unbindService on a connection that is not bound throws
        // IllegalArgumentException.
        if (this.bound) {
            this.unbindService(this.serviceConnection);
            this.bound = false;
        }
    }

    final void refreshDetails() {
        // The position stored in Prefs picks the entry; the label, package and icon are each read
        // from the service for that index.
        int position = Prefs.getPosition(this);
        this.appLabel = this.service.getAppLabel(position);
        this.packageName = this.service.getAppPackage(position);
        this.icon = this.service.getAppIcon(position);
        // All three values are needed; if any is null, the else branch shows an error toast,
        // unbinds and closes the screen.
        if ((this.appLabel != null) && ((this.icon != null) && (this.packageName != null))) {
            this.titleView.setText(this.appLabel);
            this.subtitleView.setText(this.packageName);
            this.iconView.setImageDrawable(this.icon);
            String markedApps = Prefs.getMarkedApps(appContext);
            // The app counts as whitelisted when either its label or its package appears as a
            // whole line of the whitelist.
            if ((Prefs.isMarked(markedApps, this.appLabel)) || (Prefs.isMarked(markedApps, this.packageName))) {
                this.markButton.setText("UN-WHITELIST");
                this.whitelisted = true;
            } else {
                this.markButton.setText("WHITELIST");
                this.whitelisted = false;
            }
            PackageManager packageManager = this.getPackageManager();
            PackageInfo packageInfo = null;
            try {
                // GET_PERMISSIONS fills requestedPermissions. If the lookup fails, packageInfo
                // stays null and the details text is left unchanged.
                packageInfo = packageManager.getPackageInfo(this.packageName, PackageManager.GET_PERMISSIONS);
            } catch (Exception e) {
            }
            if (packageInfo != null) {
                String[] requestedPermissions = packageInfo.requestedPermissions;
                // count stays 0 when the package requests no permissions, so the loop is skipped
                // and permissions stays null.
                int count = 0;
                if (requestedPermissions != null) {
                    count = requestedPermissions.length;
                }
                int index = 0;
                String permissions = null;
                while (index < count) {
                    // Each requested permission name is followed by a newline; the capability
                    // checks below are substring tests on this joined text.
                    permissions = permissions + requestedPermissions[index] + "\n";
                    index++;
                }
                String details;
                // A null permissions string means no permissions. A package whose name contains
                // "com.ANTISPY.TESTFILE" gets a fixed message instead of the analysis.
                if (permissions == null) {
                    details = "This App has NO Permissions.";
                } else if (this.packageName.contains("com.ANTISPY.TESTFILE")) {
                    details = "This App is a SPY TEST App, which cannot do any Real Spying.";
                } else {
                    this.receivesSms = false;
                    this.recordsAudio = false;
                    this.usesCamera = false;
                    this.accessesLocation = false;
                    this.sendsSms = false;
                    this.readsAccounts = false;
                    this.makesCalls = false;
                    this.startsOnBoot = false;
                    this.receivesCommands = false;
                    this.readsSms = false;
                    this.readsContacts = false;
                    this.usesInternet = false;
                    details = "This App has the Potential to:\n\n";
                    // Because these are substring tests, one test can match several permission
                    // names; for example, "CAMERA" matches any name containing that word.
                    if ((permissions.contains("ACCESS_FINE_LOCATION")) || (permissions.contains("ACCESS_COARSE_LOCATION"))) {
                        this.accessesLocation = true;
                    }
                    if (permissions.contains("SEND_SMS")) {
                        this.sendsSms = true;
                    }
                    if (permissions.contains("RECEIVE_SMS")) {
                        this.receivesSms = true;
                    }
                    if ((permissions.contains("C2D_MESSAGE")) || (permissions.contains("c2dm.permission.RECEIVE"))) {
                        this.receivesCommands = true;
                    }
                    if (permissions.contains("INTERNET")) {
                        this.usesInternet = true;
                    }
                    if (permissions.contains("RECORD_AUDIO")) {
                        this.recordsAudio = true;
                    }
                    if (permissions.contains("CAMERA")) {
                        this.usesCamera = true;
                    }
                    if ((permissions.contains("PROCESS_OUTGOING_CALLS")) || (permissions.contains("CALL_PHONE"))) {
                        this.makesCalls = true;
                    }
                    if (permissions.contains("RECEIVE_BOOT_COMPLETED")) {
                        this.startsOnBoot = true;
                    }
                    if (permissions.contains("GET_ACCOUNTS")) {
                        this.readsAccounts = true;
                    }
                    if (permissions.contains("READ_SMS")) {
                        this.readsSms = true;
                    }
                    if (permissions.contains("READ_CONTACTS")) {
                        this.readsContacts = true;
                    }
                    if (this.accessesLocation) {
                        details = (details + "- Find your Location\n");
                    }
                    if (this.readsSms) {
                        details = (details + "- Read and Copy all stored SMSs\n");
                    }
                    if (this.receivesSms) {
                        details = (details + "- Read and Copy Incoming SMSs\n");
                        // The hide-and-delete line is added only on releases before KitKat (API
                        // 19).
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                            details = (details + "- Hide and Delete Incoming SMSs\n");
                        }
                    }
                    if (this.readsContacts) {
                        details = (details + "- Read and Copy all your Contacts\n");
                    }
                    if (this.usesCamera) {
                        details = (details + "- Take Secret Pictures and Videos\n");
                    }
                    if (this.recordsAudio) {
                        details = (details + "- Record Audio from Microphone or Phone Calls\n");
                    }
                    if (this.makesCalls) {
                        details = (details + "- List and/or make Phone Calls\n");
                    }
                    if (this.readsAccounts) {
                        details = (details + "- Access your Accounts\n");
                    }
                    // These three conditions are mutually exclusive, so at most one command line
                    // is added: both flags give the combined line, and a single flag names its own
                    // channel.
                    if (this.receivesSms && !this.receivesCommands) {
                        details = (details + "- Receive Secret Commands via SMSs\n");
                    }
                    if (!this.receivesSms && this.receivesCommands) {
                        details = (details + "- Receive Secret Commands over the Internet\n");
                    }
                    if (this.receivesSms && this.receivesCommands) {
                        details = (details + "- Receive Secret Commands via SMS or Internet\n");
                    }
                    // Sending follows the same pattern: SMS only, Internet only, or both, with no
                    // line when neither flag is set.
                    if (this.sendsSms && !this.usesInternet) {
                        details = (details + "- Send Info via SMSs\n");
                    }
                    if (!this.sendsSms && this.usesInternet) {
                        details = (details + "- Send Info/Files over the Internet\n");
                    }
                    if (this.sendsSms && this.usesInternet) {
                        details = (details + "- Send Info/Files over Internet and/or SMSs\n");
                    }
                    if (this.startsOnBoot) {
                        details = (details + "- Start automatically at power-on");
                    }
                    // Asks which package installed this app; the result can be null.
                    String installerPackageName = packageManager.getInstallerPackageName(this.packageName);
                    // The app is flagged as from an unknown source when no installer is recorded
                    // or the installer name contains "yandex". Packages matching any of the four
                    // listed patterns are never flagged.
                    if (((installerPackageName == null) || (installerPackageName.contains("yandex")))
                            && (!this.packageName.contains("com.android.settings.mt"))
                            && (!this.packageName.contains("com.sonymobile.mx."))
                            && (!this.packageName.contains("com.google.android.gms"))
                            && (!this.packageName.contains(".verizon."))) {
                        details = (details + "\n\n- NOTE: This App seems to be installed from an UNKNOWN Source!");
                    }
                    // The four excluded patterns get a pointer to the tips instead. The else chain
                    // adds the line at most once, even if a package matches several patterns.
                    if (this.packageName.contains("com.google.android.gms")) {
                        details = (details + "\n\n- PLEASE read more about this Special App in some of the Last Tips.");
                    } else {
                        if (this.packageName.contains("com.android.settings.mt")) {
                            details = (details + "\n\n- PLEASE read more about this Special App in some of the Last Tips.");
                        } else {
                            if (this.packageName.contains("com.sonymobile.mx.")) {
                                details = (details + "\n\n- PLEASE read more about this Special App in some of the Last Tips.");
                            } else {
                                if (this.packageName.contains(".verizon.")) {
                                    details = (details + "\n\n- PLEASE read more about this Special App in some of the Last Tips.");
                                }
                            }
                        }
                    }
                }
                // Reached only when packageInfo was found; the no-permissions and test-app texts
                // are also shown here.
                this.detailsView.setText(details);
            }
        } else {
            this.showToast("OOPS!\nAn Unexpected Error Occured.");
            this.unbindSpyService();
            this.finish();
        }
    }

    final void openSecuritySettings() {
        this.startActivity(new Intent("android.settings.SECURITY_SETTINGS"));
    }

    final void uninstallApp() {
        // A package: URI with ACTION_DELETE asks the system to show its uninstall confirmation for
        // that package.
        Uri uri = Uri.parse("package:" + this.packageName);
        this.startActivity(new Intent("android.intent.action.DELETE", uri));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.uninstall:
                AlertDialog.Builder uninstallBuilder = new AlertDialog.Builder(this);
                uninstallBuilder.setMessage("- Most Apps can be Uninstalled with no problem.\n- For others, you must first manually DEACTivate its ADMINistrator.\n- System Apps cannot be Uninstalled.");
                uninstallBuilder.setTitle("UNINSTALL");
                uninstallBuilder.setCancelable(true);
                uninstallBuilder.setPositiveButton("UNINSTALL", new UninstallListener(this));
                uninstallBuilder.setNegativeButton("DEACT ADMIN", new AdminHelpListener(this));
                uninstallBuilder.create();
                this.dialog = uninstallBuilder.show();
                break;
            case R.id.mark:
                // whitelisted comes from the last refreshDetails, so the dialog matches the
                // button's current label.
                if (!this.whitelisted) {
                    AlertDialog.Builder whitelistBuilder = new AlertDialog.Builder(this);
                    whitelistBuilder.setMessage("If you mark this App as Safe, it will no longer show up in the List of Potential Spy Apps. By enabling \"List Whitelisted Apps\" (on the Settings Page) you can still include all Whitelisted Apps in the List of Potential Spy Apps, and optionally UnWhitelist it again.");
                    whitelistBuilder.setTitle("WHITELIST:");
                    whitelistBuilder.setCancelable(true);
                    whitelistBuilder.setPositiveButton("WHITELIST", new MarkSafeListener(this));
                    whitelistBuilder.setNegativeButton("CANCEL", new NoOpDetailsListener(this));
                    whitelistBuilder.create();
                    this.dialog = whitelistBuilder.show();
                } else {
                    AlertDialog.Builder unwhitelistBuilder = new AlertDialog.Builder(this);
                    unwhitelistBuilder.setMessage("This App has previously been Marked as Safe.\nIf you want to include it in the List of Potential Spy Apps again, you can UnWhitelist it.");
                    unwhitelistBuilder.setTitle("UN-WHITELIST:");
                    unwhitelistBuilder.setCancelable(true);
                    unwhitelistBuilder.setPositiveButton("UN-WHITELIST", new UnmarkListener(this));
                    unwhitelistBuilder.setNegativeButton("CANCEL", new DetailsCancelListener(this));
                    unwhitelistBuilder.create();
                    this.dialog = unwhitelistBuilder.show();
                }
                break;
            case R.id.more_info:
                try {
                    // Any failure to start the activity, such as no handler for the URL, is
                    // swallowed and the click does nothing.
                    this.startActivity(SpyWareRemovalDetailsActivity.buildStoreIntent(this.getApplicationContext(), "https://play.google.com/store/apps/details?id=" + this.packageName));
                } catch (Exception e) {
                }
                break;
            default:
                break;
        }
    }

    public void openAppList() {
        this.startActivity(new Intent(this, SpyWareRemovalListActivity.class));
    }

    public void showToast(CharSequence text) {
        Toast toast = Toast.makeText(this.getApplicationContext(), text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A started service keeps running independently of the binding made in onStart, until it
        // is stopped.
        this.startService(new Intent(this, SpyWareRemovalService.class));
        this.setContentView(R.layout.single_app_details_with_ad);
        this.uninstallButton = this.findViewById(R.id.uninstall);
        this.moreInfoButton = this.findViewById(R.id.more_info);
        this.markButton = this.findViewById(R.id.mark);
        this.titleView = this.findViewById(R.id.label);
        this.subtitleView = this.findViewById(R.id.label2);
        this.iconView = this.findViewById(R.id.icon);
        this.detailsView = this.findViewById(R.id.line_2_text_1);
        this.uninstallButton.setOnClickListener(this);
        this.moreInfoButton.setOnClickListener(this);
        this.markButton.setOnClickListener(this);
        IntentFilter filter = new IntentFilter();
        // The receiver gets only broadcasts with action "find_spy_apps_attention", and it stays
        // registered until onDestroy.
        filter.addAction("find_spy_apps_attention");
        this.registerReceiver(this.receiver, filter);
        ((AdView) this.findViewById(R.id.adView)).loadAd(new AdRequest.Builder().build());
        // A static reference to the application context; refreshDetails reads the whitelist
        // through it, so onCreate must run first.
        SpyWareRemovalDetailsActivity.appContext = this.getApplicationContext();
    }

    @Override
    public void onDestroy() {
        this.unbindSpyService();
        try {
            // Wrapped because unregistering a receiver that is not registered throws
            // IllegalArgumentException.
            this.unregisterReceiver(this.receiver);
        } catch (Exception e) {
        }
        ((AdView) this.findViewById(R.id.adView)).destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        ((AdView) this.findViewById(R.id.adView)).pause();
        super.onPause();
        try {
            // dialog is null until a prompt has been shown; the catch absorbs the resulting
            // exception.
            this.dialog.cancel();
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((AdView) this.findViewById(R.id.adView)).resume();
    }

    @Override
    protected void onStart() {
        // BIND_AUTO_CREATE creates the service if it is not already running.
        this.bindService(new Intent(this, SpyWareRemovalService.class), this.serviceConnection, Context.BIND_AUTO_CREATE);
        this.startService(new Intent(this, SpyWareRemovalService.class));
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Unbinding here pairs with the bind in onStart, so each started period holds at most one
        // binding.
        this.unbindSpyService();
        super.onStop();
    }
}
