/*
 * Tests the rules behind MirrorActivity's start-up prompts and its picture file names. The prompt
 * test drives stored preference times. The rate prompt is absent one day after first run and shows
 * at three days. "Later" rewrites its last-ask time so it stays away for a while, and "no" sets
 * never_rate so it does not return. The file test forces the pre-scoped-storage path and fills ten
 * timestamped names in a row, so the next picture must take a numbered name.
 */
package com.lorvonix.mirror2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/** The rules the mirror screen's jobs rest on: prompt timing, "later"/"never", file name collisions. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = MirrorActivityTest.JpegCamera.class)
public class MirrorActivityRulesTest {
    /**
     * Milliseconds in a day. The tests set stored times as whole multiples of it before now.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    @After
    public void tearDown() {
        ShadowCamera.clearCameraInfo();
        org.koin.core.context.GlobalContext.INSTANCE.stopKoin();
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static AlertDialog startAndGetPrompt() {
        // Resetting first makes getLatestDialog return null unless this start shows a dialog, so a
        // null result means no prompt appeared.
        ShadowDialog.reset();
        Robolectric.buildActivity(MirrorActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void ratePromptComesAfterTwoDaysLaterWaitsADayAndNoEndsIt() {
        Host.setUp();
        long now = System.currentTimeMillis();
        SharedPreferences.Editor others = prefs().edit();
        // Every other listed prompt is marked as just asked, so the rate prompt is the only one
        // that can become due.
        for (String app : new String[] {"handwrite", "nightmode", "speedometer", "alarms", "compass", "myjump", "flashlight", "transl", "transl_update"}) {
            others.putLong(app + "_ask_last_time", now);
        }
        others.putLong("first_run_time", now - DAY).commit();
        assertNull(startAndGetPrompt());

        // First run three days back and no last-ask time make the rate prompt due.
        prefs().edit().putLong("first_run_time", now - 3 * DAY).remove("rate_ask_last_time").commit();
        AlertDialog rate = startAndGetPrompt();
        assertTrue(rate.isShowing());
        rate.getButton(DialogInterface.BUTTON_NEUTRAL).performClick(); // later
        shadowOf(Looper.getMainLooper()).idle();
        long next = prefs().getLong("rate_ask_last_time", 0);
        // "Later" stores a last-ask time strictly between two days ago and now, not a time in the
        // future.
        assertTrue(next > now - 2 * DAY && next < now);
        // Past the dialogs' one-day cooldown, but not yet a day after "later".
        prefs().edit().putLong("last_dialog_time", now - 2 * DAY).commit();
        assertNull(startAndGetPrompt());

        // A last-ask time three days back is past the wait, so the prompt shows again.
        prefs().edit().putLong("rate_ask_last_time", now - 3 * DAY).commit();
        rate = startAndGetPrompt();
        rate.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // no: never again
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs().getBoolean("never_rate", false));
        // Clearing the dialogs' cooldown leaves never_rate as the only thing that can hold the
        // prompt back.
        prefs().edit().putLong("last_dialog_time", 0).commit();
        assertNull(startAndGetPrompt());
    }

    @Test
    public void aPictureNamedLikeAnExistingFileGetsANumber() {
        Host.setUp();
        // Before scoped storage the picture is a file in Pictures/FulmineMirror.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        prefs().edit().putLong("first_run_time", System.currentTimeMillis()).commit();
        MirrorActivity activity = Robolectric.buildActivity(MirrorActivity.class).setup().get();
        File dir = new File(activity.photoCapture.getFilePath()).getParentFile();
        assertEquals("FulmineMirror", dir.getName());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
        long now = System.currentTimeMillis();
        // Ten names, one per second starting now, cover the capture's second unless it runs ten or
        // more seconds later. Either way, its plain name is already taken.
        for (int s = 0; s < 10; s++) {
            try {
                assertTrue(new File(dir, format.format(new Date(now + s * 1000L)) + ".jpg").createNewFile());
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        }
        activity.findViewById(R.id.capture_button).performClick();
        String name = new File(activity.photoCapture.getFilePath()).getName();
        // A clashing name gets " (1)" before the extension. The name itself is the assertion
        // message, so a failure shows what was chosen.
        assertTrue(name, name.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d-\\d\\d-\\d\\d \\(1\\)\\.jpg"));
        // The numbered path is only chosen: no file exists under it at this point.
        assertFalse(new File(dir, name).exists());
    }
}
