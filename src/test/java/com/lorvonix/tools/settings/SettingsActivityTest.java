/*
 * Robolectric test of the generic settings activity and of an ads settings subclass built on it.
 * The plain screen opens by intent with the title "Settings" and a camera preference. The ads
 * screen hosts an AdsSettingsFragment; navigating to a nested PreferenceScreen starts a fresh
 * AdsSettingsActivity with the screen's key as the preference root extra, instead of swapping
 * fragments in place.
 */
package com.lorvonix.tools.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import ads.AdsSettingsFragment;

import com.lorvonix.mirror2.Host;
import com.lorvonix.tools.ads.settings.AdsSettingsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    @After
    public void tearDown() {
        org.koin.core.context.GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void genericScreensOpenByIntentAndANestedScreenOpensANewInstance() {
        // Host.setUp runs before either activity is built.
        Host.setUp();
        SettingsActivity plain = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class)).setup().get();
        assertEquals("Settings", plain.getTitle().toString());
        PreferenceFragmentCompat f = (PreferenceFragmentCompat) plain.getSupportFragmentManager().findFragmentByTag("settings_fragment");
        assertTrue(f.findPreference("camera") != null);

        AdsSettingsActivity ads = Robolectric.buildActivity(AdsSettingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AdsSettingsActivity.class)).setup().get();
        // Drains work posted while the ads activity was set up before its fragment is looked up by
        // tag.
        shadowOf(Looper.getMainLooper()).idle();
        PreferenceFragmentCompat adsFragment = (PreferenceFragmentCompat) ads.getSupportFragmentManager().findFragmentByTag("settings_fragment");
        assertTrue(adsFragment instanceof AdsSettingsFragment);
        // The nested screen is made by hand; only its key reaches the next activity's intent.
        PreferenceScreen nested = adsFragment.getPreferenceManager().createPreferenceScreen(ads);
        nested.setKey("cat_general");
        nested.setTitle("General");
        // onNavigateToScreen is called directly, as a tap on a nested screen entry would trigger
        // it.
        adsFragment.onNavigateToScreen(nested);
        Intent next = shadowOf(ads).getNextStartedActivity();
        assertEquals(AdsSettingsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("cat_general", next.getStringExtra("androidx.preference.PreferenceFragmentCompat.PREFERENCE_ROOT"));
    }
}
