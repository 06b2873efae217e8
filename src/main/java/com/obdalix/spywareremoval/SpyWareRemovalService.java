/*
 * Finds installed apps whose requested permissions let them both gather and send data, and keeps
 * the result for the screens that bind to it. startScan reads the settings, then filters and sorts
 * the apps on a worker thread. The list is then handed back to the main thread, where it replaces
 * foundApps, sets scanState to 1 and sends the broadcast. The getters read foundApps by position,
 * so callers should wait for that broadcast or for state 1 before using them. The sorted package
 * names are also stored in Prefs, each followed by a newline.
 */
package com.obdalix.spywareremoval;

import android.app.Service;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Scans the installed apps for ones with the potential to spy. The scan runs on its own thread;
 * its result is handed to the main thread, which then sends the "find_spy_apps_attention"
 * broadcast that the screens wait for.
 */
public class SpyWareRemovalService extends Service {
    /**
     * Created once in the constructor, so every onBind call hands out the same binder for this
     * service instance.
     */
    private final IBinder binder;
    /**
     * 0 before any scan, 2 while one runs and 1 when it is done.
     */
    private int scanState;
    /**
     * The found apps of the last scan, ordered by label.
     */
    private List<FoundApp> foundApps;

    public SpyWareRemovalService() {
        super();
        this.binder = new ScanBinder(this);
        this.scanState = 0;
        this.foundApps = new ArrayList<FoundApp>();
    }

    /**
     * A permission counts when its name contains one of the words, as on the details screen.
     * Without Relaxed Criteria the app must also start at power-on.
     */
    static boolean isPotentialSpyApp(String[] requestedPermissions, boolean relaxedCriteria) {
        if (requestedPermissions == null) {
            return false;
        }
        // Joining with newlines keeps a match from spanning two permission names, because none of
        // the searched words contains a newline. An empty array matches no word and so returns
        // false.
        String permissions = String.join("\n", requestedPermissions);
        boolean sendsData = permissions.contains("INTERNET") || permissions.contains("SEND_SMS");
        boolean gathersData = permissions.contains("ACCESS_FINE_LOCATION") || permissions.contains("ACCESS_COARSE_LOCATION")
                || permissions.contains("READ_SMS") || permissions.contains("RECEIVE_SMS")
                || permissions.contains("READ_CONTACTS") || permissions.contains("CAMERA")
                || permissions.contains("RECORD_AUDIO") || permissions.contains("PROCESS_OUTGOING_CALLS")
                || permissions.contains("CALL_PHONE") || permissions.contains("GET_ACCOUNTS");
        boolean startsOnBoot = permissions.contains("RECEIVE_BOOT_COMPLETED");
        // Example: INTERNET with CAMERA sets sendsData and gathersData but not startsOnBoot, so
        // the result is true only with relaxedCriteria. RECORD_AUDIO with RECEIVE_BOOT_COMPLETED
        // has no sending permission, so it is false either way.
        return sendsData && gathersData && (relaxedCriteria || startsOnBoot);
    }

    private List<FoundApp> findPotentialSpyApps() {
        PackageManager packageManager = this.getPackageManager();
        // The settings are read once at the start, so a change made during a scan takes effect
        // only on the next scan.
        boolean relaxedCriteria = Prefs.getRelaxedCriteria(this);
        boolean includeSystemApps = Prefs.getIncludeSystemApps(this);
        boolean showMarkedApps = Prefs.getShowMarkedApps(this);
        String markedApps = Prefs.getMarkedApps(this);
        List<FoundApp> found = new ArrayList<FoundApp>();
        for (PackageInfo packageInfo : packageManager.getInstalledPackages(PackageManager.GET_PERMISSIONS)) {
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            // System apps are dropped before the permission test unless including system apps is
            // turned on.
            if ((!includeSystemApps && (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0)
                    || !isPotentialSpyApp(packageInfo.requestedPermissions, relaxedCriteria)) {
                continue;
            }
            String label = packageManager.getApplicationLabel(applicationInfo).toString();
            // The whitelist is checked against both the label and the package name, so either
            // entry hides the app.
            if (!showMarkedApps && (Prefs.isMarked(markedApps, label) || Prefs.isMarked(markedApps, packageInfo.packageName))) {
                continue;
            }
            found.add(new FoundApp(label, packageInfo.packageName, packageManager.getApplicationIcon(applicationInfo)));
        }
        // The compare ignores case, so alpha sorts before Beta. A plain compare would put the
        // capital letter first.
        found.sort((first, second) -> String.CASE_INSENSITIVE_ORDER.compare(first.label, second.label));
        StringBuilder packageNames = new StringBuilder();
        for (FoundApp app : found) {
            packageNames.append(app.packageName).append("\n");
        }
        // Written after sorting, so the stored text follows the list order, for example
        // com.example.alpha\ncom.example.zeta\n with each name ending in a newline.
        Prefs.setPotentialSpyApps(this, packageNames.toString());
        return found;
    }

    public void startScan() {
        // Set on the caller's thread before the worker starts, so state 2 can be seen at once.
        this.scanState = 2;
        // Bound to the main looper here, so the result is posted to the main thread no matter
        // which thread calls startScan.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            List<FoundApp> found = findPotentialSpyApps();
            mainHandler.post(() -> {
                // foundApps and scanState change only on the main thread, and the broadcast goes
                // out after both. A receiver that reads the getters therefore sees the finished
                // list. If two scans overlap, the one that posts last replaces the other's list.
                this.foundApps = found;
                this.scanState = 1;
                this.sendBroadcast(new Intent("find_spy_apps_attention"));
            });
        }).start();
    }

    public int getScanState() {
        return this.scanState;
    }

    public int getAppCount() {
        return this.foundApps.size();
    }

    private FoundApp getApp(int position) {
        // Out-of-range positions give null instead of throwing. With two apps found, both -1 and 2
        // give null.
        if (position < 0 || position >= this.foundApps.size()) {
            return null;
        }
        return this.foundApps.get(position);
    }

    public String getAppLabel(int position) {
        FoundApp app = getApp(position);
        return (app == null) ? null : app.label;
    }

    public String getAppPackage(int position) {
        FoundApp app = getApp(position);
        return (app == null) ? null : app.packageName;
    }

    public Drawable getAppIcon(int position) {
        FoundApp app = getApp(position);
        return (app == null) ? null : app.icon;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return this.binder;
    }

    /**
     * Immutable holder for one found app. Its icon is loaded by the package manager during the
     * scan.
     */
    private static final class FoundApp {
        final String label;
        final String packageName;
        final Drawable icon;

        FoundApp(String label, String packageName, Drawable icon) {
            this.label = label;
            this.packageName = packageName;
            this.icon = icon;
        }
    }
}
