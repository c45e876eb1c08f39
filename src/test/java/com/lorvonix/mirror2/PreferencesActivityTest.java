/*
 * Robolectric test of the older preference screen. After Host.setUp it builds PreferencesActivity
 * and checks the camera list with its summary and that the language list holds one more entry than
 * the locale table. It also checks that the rotation is kept per camera and device orientation,
 * and that picking a language stores it under pref_locale and finishes the screen.
 */
package com.lorvonix.mirror2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.ListPreference;
import android.preference.PreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferencesActivityTest {
    @After
    public void tearDown() {
        org.koin.core.context.GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void legacyScreenKeepsRotationPerPairAndStoresLanguageUnderPrefLocale() {
        Host.setUp();
        PreferencesActivity a = Robolectric.buildActivity(PreferencesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PreferencesActivity.class)).setup().get();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(a);
        ListPreference camera = (ListPreference) a.findPreference("camera");
        assertEquals("0", camera.getValue());
        assertEquals("Front camera", camera.getEntries()[0].toString());
        assertEquals("Current value: Front camera", camera.getSummary().toString());
        ListPreference locale = (ListPreference) a.findPreference("pref_locale");
        assertEquals(LocaleManager.getLocaleTable().getEntries().length + 1, locale.getEntries().length);

        ((ListPreference) a.findPreference("cam_rotation")).setValue("90");
        assertEquals("90", prefs.getString("cam_rotation_0_0", null));
        ListPreference orientation = (ListPreference) a.findPreference("device_orientation");
        orientation.setValue("1");
        // Orientation 1 has no saved rotation, so the list shows -1; switching back to 0 reloads
        // 90.
        assertEquals("-1", ((ListPreference) a.findPreference("cam_rotation")).getValue());
        orientation.setValue("0");
        assertEquals("90", ((ListPreference) a.findPreference("cam_rotation")).getValue());

        locale.setValue("es");
        assertEquals("es", prefs.getString("pref_locale", null));
        assertTrue(a.isFinishing());
    }
}
