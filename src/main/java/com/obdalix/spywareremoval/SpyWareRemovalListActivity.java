/*
 * Result list screen: a ListActivity with a banner ad, bound to the scan service from onCreate to
 * onDestroy. The binding uses a ServiceConnection created in the constructor. Two dialog builders
 * each pair an OK button with a DNSTDA button, and each button is wired to its own listener. The
 * dialog shown last is kept in a field so that teardown can cancel it. appCount starts at zero,
 * and the item click handler reads it to decide whether to open details.
 */
package com.obdalix.spywareremoval;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class SpyWareRemovalListActivity extends ListActivity {

    /**
     * Holds only the most recently shown dialog; each showDialog or showConfirmDialog call
     * overwrites it.
     */
    AlertDialog dialog;
    Drawable[] icons;
    ListView listView;
    int appCount;
    SpyWareRemovalService service;
    String[] labels;
    String[] subtitles;
    boolean serviceBound;
    ServiceConnection serviceConnection;

    // Unbinds the service and closes the open dialog.
    static void releaseService(SpyWareRemovalListActivity activity) {
        if (activity.serviceBound) {
            activity.unbindService(activity.serviceConnection);
            activity.serviceBound = false;
        }
        try {
            // dialog is null until one is shown; the resulting exception, like any other cancel
            // failure, is swallowed.
            activity.dialog.cancel();
        }
        catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        ((AdView)findViewById(R.id.adView)).destroy();
        super.onDestroy();
        // Unbinding is guarded by serviceBound and resets it, so running this after releaseService
        // does not unbind twice.
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }
        try {
            dialog.cancel();
        }
        catch (Exception e) {
        }
    }

    final void showDialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setTitle(title);
        builder.setCancelable(true);
        builder.setPositiveButton("OK", new ListOkListener(this));
        builder.setNegativeButton("DNSTDA", new ListDnstdaListener(this));
        builder.create();
        dialog = builder.show();
    }

    final void showConfirmDialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setTitle(title);
        builder.setCancelable(true);
        builder.setPositiveButton("OK", new ConfirmOkListener(this));
        builder.setNegativeButton("DNSTDA", new ConfirmDnstdaListener(this));
        builder.create();
        dialog = builder.show();
    }

    public void showToast(CharSequence text) {
        Toast toast = Toast.makeText(this.getApplicationContext(), text, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public SpyWareRemovalListActivity() {
        serviceBound = false;
        appCount = 0;
        // Built once per instance, so the same object is passed to bindService and to
        // unbindService, which Android needs in order to match the binding.
        serviceConnection = new ListServiceConnection(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_with_ad);
        Intent intent = new Intent(this, SpyWareRemovalService.class);
        // BIND_AUTO_CREATE creates the service if it is not already running.
        this.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        listView = getListView();
        AdRequest adRequest = new AdRequest.Builder().build();
        AdView adView = findViewById(R.id.adView);
        adView.loadAd(adRequest);
    }

    @Override
    public void onPause() {
        ((AdView)findViewById(R.id.adView)).pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((AdView)findViewById(R.id.adView)).resume();
    }
}
