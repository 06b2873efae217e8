/*
 * Launches the start activity through AppHost, reads the labels of the scan, settings and tips
 * buttons, prints them with the title, and checks the labels and that the layout holds the ad
 * banner.
 */
package com.obdalix.spywareremoval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.Button;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Opens the app from its launcher entry; README's start command runs this and prints the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherOpensStartScreenWithItsButtonsAndBanner() {
        SpyWareRemovalStartActivity activity = AppHost.start();
        String scan = ((Button) activity.findViewById(R.id.scan_now)).getText().toString();
        String settings = ((Button) activity.findViewById(R.id.settings)).getText().toString();
        String tips = ((Button) activity.findViewById(R.id.tips)).getText().toString();
        // The printed line is output only, and the assertions below do not depend on it.
        System.out.println("Start screen of " + activity.getTitle() + ": [" + scan + "] [" + settings + "] [" + tips + "] + ad banner");
        assertEquals("SCAN", scan);
        assertEquals("SETTINGS", settings);
        assertEquals("TIPS", tips);
        // Only the presence of the banner view is checked; no ad content is loaded or inspected.
        assertNotNull((AdView) activity.findViewById(R.id.adView));
    }
}
