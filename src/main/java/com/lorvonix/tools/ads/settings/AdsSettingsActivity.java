/*
 * Reuses the shared settings screen but swaps in the ads settings fragment through the
 * createSettingsFragment hook.
 */
package com.lorvonix.tools.ads.settings;

import com.lorvonix.tools.settings.SettingsActivity;

import app.settings.SettingsFragment;

import ads.AdsSettingsFragment;

public final class AdsSettingsActivity extends SettingsActivity {
    @Override
    protected SettingsFragment createSettingsFragment() {
        return new AdsSettingsFragment();
    }
}
