/*
 * Home screen with scan, settings and tips buttons plus a banner ad. It starts the scan service in
 * onCreate and binds it from onStart to onStop. Once StartServiceConnection marks it bound, Scan
 * shows a progress dialog and asks the service to scan. ScanDoneReceiver, registered for
 * "find_spy_apps_attention", then closes that dialog and opens the list screen when the service
 * reports state 1. Tips are shown one at a time from a fixed array, starting at the number Prefs
 * returns; NextTipListener steps and wraps the index.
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
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class SpyWareRemovalStartActivity extends Activity implements View.OnClickListener {
    /**
     * This is set to this activity at the end of onCreate, is null before then and is cleared when
     * that activity is destroyed. It serves as the context for the progress dialog and for Prefs.
     */
    static Context activityContext;
    Button scanButton;
    SpyWareRemovalService service;
    ProgressDialog progressDialog;
    Button settingsButton;
    Button tipsButton;
    /**
     * Set true by StartServiceConnection, and false on disconnect or in releaseService; it is
     * checked before any use of service.
     */
    boolean serviceBound;
    /**
     * Last valid index into tips, which is 29 for the 30 tips; both tip paths wrap to 0 past it.
     */
    final int maxTipIndex;
    private AlertDialog tipDialog;
    /**
     * Zero-based index of the tip on screen; titles show it plus one.
     */
    int tipIndex;
    private ServiceConnection serviceConnection;
    /**
     * Created in the constructor, registered in onCreate and unregistered in onDestroy.
     */
    public BroadcastReceiver scanReceiver;
    final String[] tips;

    public SpyWareRemovalStartActivity() {
        super();
        serviceBound = false;
        // Thirty tips, shown one per dialog by index. maxTipIndex is derived from the length, so
        // adding or removing entries moves the wrap point with it.
        this.tips = new String[]{"Thank you for downloading this App.\n\n\"SpyWare Removal (Anti Spy)\" is one of the best Spy Detection and Removal Tools available.\n\nUsing this App, you should be able to Detect and Remove any SpyWare installed on your Device.", "In order to keep your Device clean from SpyWare, you should do a Scan regularly. Preferably once a day, at least once a week.", "If you find an App which has the Potential to Spy on you, you may want to Uninstall it - in particular if you do not know that App, or what it does.", "Please Note that DNSTDA is short for \"Do Not Show This Dialog Again\". This Abbreviation is used in a few Dialogs to save Space. If you tap on a button with this Text, the Dialog will NOT be shown again.", "To Navigate Backwards in this App, use the BACK key of your Device.", "Some users have asked why some known \"AntiVirus & Security\" Apps are listed as Potential Spy Apps. It is because that\'s what they are. They may send your Location to a Receiver which you do not know about.", "If you want to be sure that nobody uses a \"AntiVirus & Security\" App to spy on you, you should install it yourself, and make sure that it is registered to an Account over which you have full control.", "Occasionally you should Enable \"Relaxed Criteria\" (on the Settings Page) to find more Potential Spy Apps (but which probably are not). ", "Now and then you may also want to Enable \"System Apps\" (on the Settings Page) to also include System Apps in the Spy Scans. ", "At the Play Store, on the Page for this App, you may want to \"Allow automatic updating\", to make sure that you always have the latest SpyWare Signatures.", "Please note that all Apps reported as \"Potential Spy Apps\" may not necessarily be SpyWare, but they have the POTENTIAL to be so.", "WHITELISTING: You can Mark Apps - which you consider to be Safe - in order to hide them from the List of Potential Spy Apps.", "PLAY STORE: By clicking on this button, you can see the App in question, and read what it does, on the Google Play Store. This can be very useful in case you do not know the App.", "The \"Play Store\" button will of course only work\n- if your Device has Internet Access, and\n- if the App is found on the Play Store.\nIn case the App was installed from an Unknown Source, or it has been removed from the Play Store, it will not work.", "Note that several Spy Apps have/use ANOTHER Name and Launch Icon than what they seem to be having before installation. Some also have NO (or a HIDDEN) Launch Icon. \"SpyWare Removal\" will still find them!", "The App \"Mobile Tracker\" (\"com.android.settings.mt\") is an App installed by Samsung (at the Factory) on most Galaxy Devices which may be used to track you. Since it is a System App, it cannot easily be uninstalled/removed. ", "To protect yourself from the Samsung \"Mobile Tracker\", go to Settings->Security->Find My Mobile, and make sure that \"Remote Control\" is disabled (as it otherwise \"Allows the Phone to be locked, tracked\", etc.", "The App \"Google Play Services\" (\"com.google.android.gms\") is an App installed by Google on most Android Devices. It contains the \"Android Device Manager\", which may be used to track you. Since it is required by other Apps, you should NOT uninstall it.", "When this feature is enabled, ANY ONE who knows the User Name and Password of your Google Account, can log in on android.com/devicemanager, and see your Location.", "The simplest way to protect yourself from being tracked by \"Google Play Services\", is to make sure that NO ONE knows the Password of your Google Account. ", "Alternatively, you can Disable the \"Android Device Manager\", but then you cannot use this free feature to track you own Device, in case it is lost or stolen. Use the App \"Google Settings\", go to \"Android Device Manager\", and make sure that \"Remotely Locate This Device\" is disabled.", "The System App \"My Experia\" (\"com.sonymobile.mx.android\") is an App installed by Sony (at the factory) on many new Xperia Devices. It contains an \"Anti Theft\" feature, which may be used to locate, lock and erase your device, but it can also be used to track you.", "When this feature is enabled (on \"Settings->Security->Find My Device\"), ANY ONE who knows the User Name and Password of your Google Account, can log in on myexperia.sonymobile.com, and see your Location.", "The simplest way to protect yourself from being tracked by \"MyExperia\", is to make sure that NO ONE knows the Password of your Google Account. ", "Alternatively, you can Disable \"MyExperia\" (on \"Settings->Security->Find My Device\"), but then you cannot use this free feature to track you own Device in case it is lost or stolen.", "Other apps that may be used to locate a lost device - or to track a child - are (e.g.) \"Support and Protection\" and \"FamilyBase Companion\" - both by Verizon. If somebody else (than you) knows their password(s), these apps can be used by them to spy on you, by tracking YOUR location.", "So, make sure that you (alone) know the password(s) for such apps.", "If you have a problem, please send an email to support@mail.example\n\nIf you only write a complaint as a Rating Comment, we are unable to help you, as we do not know your email address.", "TO SAVE THE BATTERY:\n\nAlways exit an App using the Back key (and not the Home key).\nThis is not only true for this app - but goes for All apps - wherever possible.", "More Tips will be added later."};
        this.tipIndex = 0;
        this.maxTipIndex = this.tips.length - 1;
        // The connection and the receiver are built once per instance, so the same objects reach
        // bind and unbind, and register and unregister.
        this.serviceConnection = new StartServiceConnection(this);
        this.scanReceiver = new ScanDoneReceiver(this);
    }

    final void showTipDialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setTitle(title);
        // Not cancelable, so the back key does not close it; only Next Tip or Close do.
        builder.setCancelable(false);
        builder.setPositiveButton("Next Tip", new NextTipListener(this));
        builder.setNegativeButton("Close", new TipCloseListener(this));
        builder.create();
        // Kept so that onPause can cancel the tip on screen; the new dialog opened by
        // NextTipListener replaces this reference.
        tipDialog = builder.show();
    }

    private void releaseService() {
        // progressDialog is null until the first scan; that exception, and any failure to dismiss
        // a dialog that is already closed, is swallowed.
        try {
            progressDialog.dismiss();
        }
        catch (Exception e) {
        }
        // Called from both onStop and onDestroy; resetting serviceBound makes the second unbind a
        // no-op.
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }
    }

    /**
     * Called by ScanDoneReceiver once the scan state is 1.
     */
    public void openListActivity() {
        Intent intent = new Intent(this, SpyWareRemovalListActivity.class);
        this.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // Buttons are matched by view id; tips is the last case, so no break is needed.
        switch (view.getId()) {
            case R.id.scan_now: {
                // Until the connection callback sets serviceBound, a Scan tap does nothing and
                // shows no feedback.
                if (serviceBound) {
                    // The dialog uses the static activityContext, set at the end of onCreate;
                    // ScanDoneReceiver or releaseService dismisses it.
                    progressDialog = ProgressDialog.show(activityContext, "SCANNING", "Searching for SpyWare");
                    service.startScan();
                }
                break;
            }
            case R.id.settings: {
                Intent intent = new Intent(this, Prefs.class);
                this.startActivity(intent);
                break;
            }
            case R.id.tips: {
                // The stored tip number is used as an index, and anything past the end wraps, so a
                // stored 30 or 35 shows "Tip no. 1".
                tipIndex = Prefs.getTipNo(activityContext);
                if (tipIndex > maxTipIndex) {
                    tipIndex = 0;
                }
                // Errors while showing the tip, for example an index below zero, are swallowed and
                // no tip appears.
                try {
                    showTipDialog("Tip no. " + Integer.toString(tipIndex + 1), tips[tipIndex]);
                }
                catch (Exception e) {}
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, SpyWareRemovalService.class);
        // Starting the service, not only binding it, keeps it running after onStop unbinds;
        // onStart starts it again.
        this.startService(intent);
        this.setContentView(R.layout.start_with_ad);
        // Initialization is requested before the ad request below; its completion callback is
        // ignored.
        MobileAds.initialize(this, new AdInitListener(this));
        this.scanButton = this.findViewById(R.id.scan_now);
        this.settingsButton = this.findViewById(R.id.settings);
        this.tipsButton = this.findViewById(R.id.tips);
        this.scanButton.setOnClickListener(this);
        this.settingsButton.setOnClickListener(this);
        this.tipsButton.setOnClickListener(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("find_spy_apps_attention");
        // The receiver stays registered while the screen is stopped, but onStop clears
        // serviceBound, so any broadcast arriving then is ignored.
        this.registerReceiver(scanReceiver, intentFilter);
        AdRequest adRequest = new AdRequest.Builder().build();
        AdView adView = findViewById(R.id.adView);
        adView.loadAd(adRequest);
        // Set last, so it points at this instance only once the buttons and the receiver are
        // wired.
        SpyWareRemovalStartActivity.activityContext = this;
    }

    @Override
    public void onDestroy() {
        // onStop has normally run releaseService already; its guards make this repeat call
        // harmless.
        releaseService();
        try {
            this.unregisterReceiver(scanReceiver);
        }
        catch (Exception e) {
        }
        ((AdView)findViewById(R.id.adView)).destroy();
        // Cleared only if it still points here, so a newer instance's value survives an older
        // instance's teardown.
        if (SpyWareRemovalStartActivity.activityContext == this) {
            SpyWareRemovalStartActivity.activityContext = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        ((AdView)findViewById(R.id.adView)).pause();
        super.onPause();
        try {
            // tipDialog is null until a tip has been shown; that exception is swallowed.
            tipDialog.cancel();
        }
        catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((AdView)findViewById(R.id.adView)).resume();
    }

    @Override
    protected void onStart() {
        Intent intent = new Intent(this, SpyWareRemovalService.class);
        // Bound here and unbound in onStop, so the binding exists only while the screen is
        // visible; StartServiceConnection sets serviceBound later.
        this.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        this.startService(intent);
        super.onStart();
    }

    @Override
    protected void onStop() {
        // This also dismisses a running progress dialog, so a scan that finishes while the screen
        // is stopped does not open the list.
        releaseService();
        super.onStop();
    }
}
