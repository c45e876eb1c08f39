/*
 * Robolectric tests of the mirror settings screen: its camera, locale and rotation lists, the
 * consent entries, and switching language. open() prepares Host, builds the activity through its
 * full setup and drains the main looper so posted work has run; fragment() finds the preference
 * fragment by its tag. answer() presses a button on the newest AlertDialog, idling before the
 * press so the dialog exists and after it so click handlers run. Koin's global context is stopped
 * after each test, so every test sets up its own.
 */
package com.lorvonix.mirror2.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.android.billingclient.api.BillingClient;
import com.lorvonix.mirror2.Host;
import com.lorvonix.mirror2.LocaleManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MirrorSettingsActivityTest {
    @After
    public void tearDown() {
        org.koin.core.context.GlobalContext.INSTANCE.stopKoin();
    }

    /**
     * Host.setUp must run before the activity is built; the idle lets work posted during creation
     * finish before any assertion.
     */
    private static ActivityController<MirrorSettingsActivity> open() {
        Host.setUp();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MirrorSettingsActivity.class);
        ActivityController<MirrorSettingsActivity> c = Robolectric.buildActivity(MirrorSettingsActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    private static PreferenceFragmentCompat fragment(MirrorSettingsActivity a) {
        return (PreferenceFragmentCompat) a.getSupportFragmentManager().findFragmentByTag("settings_fragment");
    }

    /**
     * Takes a DialogInterface button constant such as BUTTON_POSITIVE; getLatestDialog returns the
     * last dialog shown, so only one question may be open at a time.
     */
    private static void answer(int button) {
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Rotation is stored per camera and per orientation: with camera "0" and orientation "0",
     * choosing "90" writes key cam_rotation_0_0. Moving to orientation "1" finds no stored value
     * and shows "-1" (Automatic); returning to "0" reads 90 back.
     */
    @Test
    public void listsCamerasAndLocalesAndKeepsRotationPerCameraAndOrientation() {
        MirrorSettingsActivity a = open().get();
        PreferenceFragmentCompat f = fragment(a);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(a);
        ListPreference camera = f.findPreference("camera");
        assertEquals("Front camera", camera.getEntries()[0].toString());
        assertEquals("0", camera.getValue());
        ListPreference locale = f.findPreference("pref_locale");
        // The locale list holds every entry of the locale table plus one "auto" entry placed
        // first.
        assertEquals(LocaleManager.getLocaleTable().getEntries().length + 1, locale.getEntries().length);
        assertEquals("auto", locale.getEntryValues()[0].toString());

        ListPreference camRotation = f.findPreference("cam_rotation");
        ListPreference orientation = f.findPreference("device_orientation");
        // the view is destroyed and made again, as after a trip to the back stack
        a.getSupportFragmentManager().beginTransaction().detach(f).commitNow();
        // The preference objects fetched before the detach are still used afterwards, so they must
        // keep writing to the stored values once the fragment is attached again.
        a.getSupportFragmentManager().beginTransaction().attach(f).commitNow();
        camRotation.setValue("90");
        assertEquals("90", prefs.getString("cam_rotation_0_0", null));
        assertEquals("Current value: 90°", camRotation.getSummary().toString());
        orientation.setValue("1");
        assertEquals("-1", camRotation.getValue());
        assertEquals("Current value: Automatic", camRotation.getSummary().toString());
        assertEquals("Current value: Landscape", orientation.getSummary().toString());
        orientation.setValue("0");
        assertEquals("90", camRotation.getValue());
        // No key is ever written with a null camera part, even after the fragment's view was
        // rebuilt.
        assertNull(prefs.getString("cam_rotation_null_0", null));
    }

    /**
     * Crash reporting is accepted and ads consent refused through their dialogs; after a
     * remove_ads purchase is recorded and the looper idles, only the ads consent entry is removed.
     */
    @Test
    public void consentEntriesAskAndStoreTheAnswerAndTheAdsEntryGoesOnceAdsAreRemoved() {
        MirrorSettingsActivity a = open().get();
        PreferenceFragmentCompat f = fragment(a);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(a);
        f.findPreference("settings_pref_change_crash_reporting_consent").performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(prefs.getBoolean("crash_reporting_consent", false));
        Preference ads = f.findPreference("settings_pref_ads_change_consent");
        ads.performClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        // The default true makes this fail if nothing was stored, so it proves false was written
        // rather than missing.
        assertEquals(false, prefs.getBoolean("ads_consent", true));

        BillingClient.recordPurchase(a, "remove_ads");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(f.findPreference("settings_pref_ads_change_consent"));
        assertNotNull(f.findPreference("settings_pref_change_crash_reporting_consent"));
    }

    /**
     * Choosing "es" stores it, destroys the first activity and recreates it in Spanish; choosing
     * "auto" afterwards on an English device brings English titles back.
     */
    @Test
    public void languagePickIsStoredAndRecreatesTheScreen() throws Exception {
        // Local broadcasts are reset before opening, so a registration left by an earlier test
        // cannot react to the locale change.
        Host.resetLocalBroadcasts();
        ActivityController<MirrorSettingsActivity> c = open();
        MirrorSettingsActivity first = c.get();
        ListPreference locale = fragment(first).findPreference("pref_locale");
        locale.setValue("es");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("es", PreferenceManager.getDefaultSharedPreferences(first).getString("pref_locale", null));
        // After recreation the controller hands out the new activity instance, not the first one.
        assertNotSame(first, c.get());
        assertTrue(first.isDestroyed());
        assertEquals("es", c.get().getResources().getConfiguration().locale.getLanguage());
        assertEquals("Ajustes", c.get().getTitle().toString());
        // A second idle lets the recreated fragment build its preferences before their titles are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Idioma", fragment(c.get()).findPreference("pref_locale").getTitle().toString());

        // "Automatic" on a device in English brings English back
        fragment(c.get()).<ListPreference>findPreference("pref_locale").setValue("auto");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Settings", c.get().getTitle().toString());
    }
}
