/*
 * Preference click handler that returns true, so every click is reported as handled, and does
 * nothing else.
 */
package com.obdalix.spywareremoval;

import android.preference.Preference;

class PreferenceClickListener implements Preference.OnPreferenceClickListener {
    public boolean onPreferenceClick(Preference preference) {
        return true;
    }
}
