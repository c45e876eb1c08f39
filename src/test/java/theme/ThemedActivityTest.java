/*
 * Tests that a ThemedActivity takes its style from the stored theme key and the light/dark mode,
 * and provides helpers that the preference tests reuse. Each test writes pref_theme and
 * pref_theme_ld through prefs, starts a Screen through start, and reads colorPrimary and lightness
 * back. start records every controller in the static started list, and destroyStarted empties that
 * list in @After so activities do not leak into later tests. The default time zone is captured at
 * construction and restored afterwards, because setLocalHour changes it for the whole process.
 */
package theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.test.core.app.ApplicationProvider;

import com.lorvonix.mirror2.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;
import java.util.TimeZone;

import resolver.ThemeResolver;

@RunWith(RobolectricTestRunner.class)
public class ThemedActivityTest {
    public static final String TEAL = "0|1|Material|theme_title_teal|ToolsTeal";

    /** A tools screen on the themed base, as the settings/information screens are. */
    public static class Screen extends ThemedActivity {
    }

    private final TimeZone zone = TimeZone.getDefault();
    /**
     * Static and shared with ThemePreferenceActivityTest, which also calls start and
     * destroyStarted.
     */
    static final java.util.List<ActivityController<?>> started = new java.util.ArrayList<>();

    /** Starts a screen; @After destroys it, so LocalBroadcastManager (a process singleton) drops its receiver. */
    public static <T extends android.app.Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        // setup takes the activity through create, start, resume and visible, so it is fully
        // running when this returns.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller;
    }

    @Before
    public void noReceiversOfEarlierTests() throws Exception {
        com.lorvonix.mirror2.Host.resetLocalBroadcasts();
    }

    @After
    public void tearDown() {
        destroyStarted();
        TimeZone.setDefault(zone);
        org.koin.core.context.GlobalContext.INSTANCE.stopKoin();
    }

    public static void destroyStarted() {
        for (ActivityController<?> controller : started) {
            // Only controllers whose current activity is still alive are torn down, in lifecycle
            // order.
            if (!controller.get().isDestroyed()) controller.pause().stop().destroy(); // cleanup only
        }
        // Clearing the list keeps destroyed controllers from being visited again in the next test.
        started.clear();
    }

    public static void prefs(String key, int lightOrDark) {
        // A negative lightOrDark removes pref_theme_ld so the app's own default mode applies;
        // otherwise the mode is stored as an int, 1 for light and 2 for dark.
        android.content.SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(
                ApplicationProvider.getApplicationContext()).edit().putString("pref_theme", key);
        (lightOrDark < 0 ? e.remove("pref_theme_ld") : e.putInt("pref_theme_ld", lightOrDark)).commit();
    }

    public static int attr(Context context, int attr) {
        // Resolves attr against the context's theme and reads it as a colour, giving 0 when it is
        // absent; the array is recycled after the read.
        TypedArray a = context.obtainStyledAttributes(new int[]{attr});
        int value = a.getColor(0, 0);
        a.recycle();
        return value;
    }

    static boolean isLight(Context context) {
        return ThemeUtils.isLight(context);
    }

    @Test
    public void takesDayOrNightStyleOfTheKey() {
        // Teal in light mode (1) keeps teal's colorPrimary 0xFF009688 and reads as light; the same
        // key with mode 2 keeps the colour but reads as dark.
        prefs(TEAL, 1);
        Screen day = start(Screen.class, null).get();
        assertEquals(0xFF009688, attr(day, R.attr.colorPrimary));
        assertTrue(isLight(day));

        prefs(TEAL, 2);
        Screen night = start(Screen.class, null).get();
        assertEquals(0xFF009688, attr(night, R.attr.colorPrimary));
        assertFalse(isLight(night));

        // unknown and empty keys fall back to the default key (indigo)
        prefs("1|1|Material|x|NoSuchTheme", 1);
        // 0xFF3F51B5 is the default indigo's colorPrimary, which the unknown style falls back to.
        assertEquals(0xFF3F51B5, attr(start(Screen.class, null).get(), R.attr.colorPrimary));
        Context app = ApplicationProvider.getApplicationContext();
        ThemeResolver resolver = ThemeResolver.getInstance(app);
        // The resolver treats the empty key and null like the default key, in both modes.
        assertEquals(resolver.resolve(app.getString(R.string.pref_theme_default), true), resolver.resolve("", true));
        assertEquals(resolver.resolve(app.getString(R.string.pref_theme_default), false), resolver.resolve(null, false));
        // With true, resolveNoActionBar gives the Night variant of the key's style with
        // .NoActionBar appended.
        assertEquals(app.getResources().getIdentifier("ToolsTealNight.NoActionBar", "style", app.getPackageName()),
                resolver.resolveNoActionBar(TEAL, true));
    }

    @Test
    public void autoModeFollowsTheClock() {
        // pref_theme_ld absent: the app's stored default is automatic
        prefs(TEAL, -1);
        // In automatic mode, 13:00 local time counts as day and 23:00 as night.
        setLocalHour(13);
        assertTrue(isLight(start(Screen.class, null).get()));
        setLocalHour(23);
        assertFalse(isLight(start(Screen.class, null).get()));
    }

    @Test
    public void themeChangedBroadcastRecreatesTheScreen() {
        prefs(TEAL, 1);
        ActivityController<Screen> controller = start(Screen.class, null);
        Screen first = controller.get();
        prefs(TEAL, 2);
        // Sending the theme-changed action makes the open screen recreate itself once the main
        // looper runs, and the new screen picks up the dark mode stored just before.
        LocalBroadcastManager.getInstance(first).sendBroadcast(
                new Intent("com.lorvonix.tools.themes.intent.action.THEME_CHANGED").putExtra("pref_theme_ld", 2));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(first, controller.get());
        assertFalse(isLight(controller.get()));
    }

    /** Sets the default time zone so that the local clock shows the given hour now. */
    static void setLocalHour(int hour) {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // Example: at 09:xx UTC, hour 23 gives offset 14, which is folded to -10, and GMT-10 shows
        // 23:xx. The two folds keep the offset within -11..12.
        int offset = hour - utc.get(Calendar.HOUR_OF_DAY);
        if (offset > 12) offset -= 24;
        if (offset < -11) offset += 24;
        // %+d always writes a sign, so the IDs take the form GMT+5 or GMT-10.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", offset)));
    }
}
