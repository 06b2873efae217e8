/*
 * A test helper that wires Robolectric so the app runs as it would on a device. start() creates
 * the real SpyWareRemovalService and makes every bindService call for it return that instance's
 * binder. It keeps the instance in the static service field so tests can poll the scan state.
 * open() builds activities from started intents, click() taps dialog buttons, and awaitScan()
 * drives the main looper until a scan has posted its result. install() adds fake apps to the
 * package manager for the scan to find.
 */
package com.obdalix.spywareremoval;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Does the host's part that Robolectric leaves out: it creates SpyWareRemovalService and hands its
 * binder to bindService, then starts the app from its manifest's launcher entry.
 */
final class AppHost {
    static SpyWareRemovalService service;

    static SpyWareRemovalStartActivity start() {
        Application app = RuntimeEnvironment.getApplication();
        // setupService runs the service's creation, and the next call registers this same
        // instance's binder. Screens and tests therefore share one service.
        service = Robolectric.setupService(SpyWareRemovalService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, SpyWareRemovalService.class), service.onBind(null));
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The launcher intent resolves to whatever activity the manifest marks as launcher. The
        // cast below fails if that stops being SpyWareRemovalStartActivity.
        ActivityInfo launcher = app.getPackageManager().resolveActivity(launch, 0).activityInfo;
        return (SpyWareRemovalStartActivity) open(launch.setClassName(launcher.packageName, launcher.name));
    }

    /** Creates, starts and resumes the activity that the intent names, as Android would. */
    static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() runs create, start and resume. The idle that follows runs anything those
            // steps posted to the main looper.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            // If the class named in the intent cannot be loaded, the test fails here.
            throw new AssertionError(e);
        }
    }

    /** Taps a dialog button; its listener runs from the main looper. */
    static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps SCAN on the start screen and opens the list screen that the scan's broadcast starts. */
    static SpyWareRemovalListActivity scanAndOpenList(SpyWareRemovalStartActivity start) throws InterruptedException {
        start.findViewById(R.id.scan_now).performClick();
        awaitScan();
        // Clears earlier dialogs, so getLatestAlertDialog afterwards reports only the dialogs the
        // list screen opens.
        ShadowAlertDialog.reset();
        return (SpyWareRemovalListActivity) open(shadowOf(start).getNextStartedActivity());
    }

    /** Runs the main looper until the service's scan has finished. */
    static void awaitScan() throws InterruptedException {
        // Polls up to 1000 rounds of 10 ms, about ten seconds. The state turns 1 only when the
        // main looper runs the posted result, which is why each round idles. On timeout the method
        // returns without failing, so a later assertion fails instead.
        for (int i = 0; i < 1000 && service.getScanState() != 1; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A final idle runs what the scan's broadcast set off, such as the start screen launching
        // the list.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Installs an app in the package manager with the given label, flags and permissions. */
    static void install(String label, String packageName, int flags, String... permissions) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.requestedPermissions = permissions;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // nonLocalizedLabel is what getApplicationLabel returns, so the scan sees this label.
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        Application app = RuntimeEnvironment.getApplication();
        // DetailsTest calls this again with the same package name to change an installed app's
        // permissions.
        shadowOf(app.getPackageManager()).installPackage(info);
    }
}
