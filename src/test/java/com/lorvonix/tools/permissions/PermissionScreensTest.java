/*
 * Robolectric tests of the storage and overlay permission screens. The storage screen finishes
 * with RESULT_OK when permission is already granted; otherwise it asks, and after a denial it
 * records the rejection and switches to sending the user to app settings. The overlay screen
 * starts a PendingIntent passed in its extras when drawing overlays is allowed and otherwise sends
 * the user to the overlay settings page. text() drains the main looper before reading a TextView
 * so pending layout and text updates are applied.
 */
package com.lorvonix.tools.permissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.test.core.app.ApplicationProvider;

import com.lorvonix.mirror2.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

import theme.ThemedActivityTest;

@RunWith(RobolectricTestRunner.class)
public class PermissionScreensTest {
    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        // Runs before every start, since each test launches its screen through
        // ThemedActivityTest.start.
        ThemedActivityTest.prefs(ThemedActivityTest.TEAL, 1);
    }

    @After
    public void tearDown() {
        ThemedActivityTest.destroyStarted();
        org.koin.core.context.GlobalContext.INSTANCE.stopKoin();
    }

    private static String text(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void storageGrantedAnswersOkAtOnce() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity screen = ThemedActivityTest.start(StoragePermissionRequestActivity.class, null).get();
        // The screen ends during start itself, without showing anything.
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void storageDenialWithoutRationaleIsRejectedAndSwitchesToSettings() {
        ActivityController<StoragePermissionRequestActivity> controller =
                ThemedActivityTest.start(StoragePermissionRequestActivity.class, null);
        StoragePermissionRequestActivity screen = controller.get();
        assertEquals(app.getString(R.string.storage_request_title), text(screen, R.id.title_text));
        assertEquals(app.getString(R.string.permission_grant), text(screen, R.id.right_button));
        // Only the beginning of the message is checked; it opens with the rationale formatted with
        // the app name "Mirror".
        assertTrue(text(screen, R.id.message_text).startsWith(app.getString(R.string.storage_rationale_format, "Mirror")));

        screen.findViewById(R.id.right_button).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        // The permission result is delivered by hand with request code 1 and a denial.
        screen.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        // The rejection goes both to shared preferences and to the saved instance state under its
        // own key.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("permissionsStoragePermissionRejected", false));
        assertEquals(app.getString(R.string.storage_settings_title), text(screen, R.id.title_text));
        Bundle state = new Bundle();
        controller.saveInstanceState(state);
        assertTrue(state.getBoolean("state_storage_permission_rejected"));

        // After the rejection the same right button opens the app details settings instead of
        // asking again, and the left button cancels the screen.
        screen.findViewById(R.id.right_button).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
        screen.findViewById(R.id.left_button).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }

    @Test
    public void overlayAllowedStartsTheGrantedIntentElseAsks() {
        Intent granted = new Intent(app, StoragePermissionRequestActivity.class);
        // FLAG_IMMUTABLE makes the PendingIntent unchangeable by the screen that receives it.
        Intent intent = new Intent(app, DrawOverlaysPermissionRequestActivity.class).putExtra("grantedActivityIntent",
                PendingIntent.getActivity(app, 0, granted, PendingIntent.FLAG_IMMUTABLE));

        // With overlays not allowed the screen stays open and its right button opens the overlay
        // permission settings.
        ShadowSettings.setCanDrawOverlays(false);
        Activity screen = ThemedActivityTest.start(DrawOverlaysPermissionRequestActivity.class, intent).get();
        assertFalse(screen.isFinishing());
        assertEquals(app.getString(R.string.overlay_permission_message, "Mirror"), text(screen, R.id.message_text));
        screen.findViewById(R.id.right_button).performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(screen).getNextStartedActivity().getAction());

        ShadowSettings.setCanDrawOverlays(true);
        Activity allowed = ThemedActivityTest.start(DrawOverlaysPermissionRequestActivity.class, intent).get();
        // The started activity is looked up on the application's shadow, since the PendingIntent
        // is launched outside the screen's own shadow.
        assertTrue(allowed.isFinishing());
        assertEquals(StoragePermissionRequestActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
