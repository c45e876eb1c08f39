/*
 * Drives the theme picker end to end: a ThemePreference on a themed Screen is clicked, and the
 * intent it starts is replayed into a ThemePreferenceActivity. Colour cells in the picker's
 * RecyclerView are then clicked after a manual measure and layout. The main looper is advanced by
 * hand so that the delayed theme save can be seen both before and after it fires. Every activity
 * is started through ThemedActivityTest.start so that tearDown can destroy it. Local broadcast
 * receivers are reset before each test so that none left by earlier tests react to these ones.
 */
package com.lorvonix.tools.themes.settings.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.lorvonix.mirror2.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.prompts.ViewIdsExtra;
import choices.ChoiceCounter;
import theme.ThemedActivityTest;
import theme.ThemedActivityTest.Screen;
import utils.ThemeKeyUtils;

@RunWith(RobolectricTestRunner.class)
public class ThemePreferenceActivityTest {
    /**
     * Theme keys hold five pipe-separated fields, the last naming the style; INDIGO is the key the
     * app falls back to as its default.
     */
    static final String INDIGO = "0|1|Material|theme_title_indigo|ToolsIndigo";
    static final String TEAL = ThemedActivityTest.TEAL;
    static final String RED = "0|1|Material|theme_title_red|ToolsRed";

    @Before
    public void noReceiversOfEarlierTests() throws Exception {
        com.lorvonix.mirror2.Host.resetLocalBroadcasts();
    }

    @After
    public void tearDown() {
        // Destroys every activity started through ThemedActivityTest.start and then stops Koin, so
        // no screen survives into the next test.
        ThemedActivityTest.destroyStarted();
        org.koin.core.context.GlobalContext.INSTANCE.stopKoin();
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext());
    }

    private static void idle(long millis) {
        // Moves the main looper's clock forward by millis and runs only the tasks due by then; the
        // tests step through the picker's save delay this way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Opens the picker as the settings screen does, through its preference. */
    private static ActivityController<ThemePreferenceActivity> openFrom(ActivityController<Screen> screen,
                                                                        ThemePreference preference) {
        // The picker is opened from the intent the click actually started, taken from the screen's
        // shadow, so any extras the preference adds reach the picker.
        preference.performClick();
        Intent intent = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(ThemePreferenceActivity.class.getName(), intent.getComponent().getClassName());
        return ThemedActivityTest.start(ThemePreferenceActivity.class, intent);
    }

    private static void pick(ActivityController<ThemePreferenceActivity> picker, int position) {
        RecyclerView grid = picker.get().findViewById(ViewIdsExtra.colorRecycler);
        // Measures and lays out the grid at a fixed 1080x1920 so that its view holders exist
        // before one is looked up by position.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        // Four colour cells are expected; the stored keys after each pick show that position 0 is
        // indigo, 1 is teal and 2 is red.
        assertEquals(4, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void pickIsStoredAfterTheDelayAndBackRecreatesOpenScreens() {
        // Starts on indigo in light mode (1).
        ThemedActivityTest.prefs(INDIGO, 1);
        ActivityController<Screen> screen = ThemedActivityTest.start(Screen.class, null);
        ActivityController<ThemePreferenceActivity> picker = openFrom(screen, new ThemePreference(screen.get()));
        ThemePreferenceActivity first = picker.get();

        pick(picker, 1);
        // After 500 ms nothing is saved yet; by 1100 ms the default delay has passed, so that
        // delay lies between 500 and 1100 ms.
        idle(500);
        assertEquals(INDIGO, prefs().getString("pref_theme", null));
        idle(600);
        assertEquals(TEAL, prefs().getString("pref_theme", null));
        // Saving the theme recreates the picker itself, which now shows teal's colorPrimary.
        assertNotSame(first, picker.get());
        assertEquals(0xFF009688, ThemedActivityTest.attr(picker.get(), R.attr.colorPrimary));

        Screen before = screen.get();
        // Leaving the picker after a change makes the screen that opened it recreate itself as
        // well, so the screen shows teal too.
        picker.get().getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(picker.get().isFinishing());
        assertNotSame(before, screen.get());
        assertEquals(0xFF009688, ThemedActivityTest.attr(screen.get(), R.attr.colorPrimary));
    }

    @Test
    public void quickPicksApplyOnlyTheLastAndPickingTheStartAgainCancels() {
        ThemedActivityTest.prefs(INDIGO, 1);
        ActivityController<Screen> screen = ThemedActivityTest.start(Screen.class, null);
        ThemePreference preference = new ThemePreference(screen.get());
        // With a 300 ms delay, each pick restarts the wait, and only a pick that stands for 300 ms
        // is saved.
        preference.setThemeUpdateDelay(300L);
        ActivityController<ThemePreferenceActivity> picker = openFrom(screen, preference);
        ThemePreferenceActivity first = picker.get();

        pick(picker, 1);
        idle(200);
        // Picking the starting theme again within the delay cancels the pending teal save: after a
        // full second the key is still indigo and the picker was never recreated.
        pick(picker, 0);
        idle(1000);
        assertSame(first, picker.get());
        assertEquals(INDIGO, prefs().getString("pref_theme", null));

        pick(picker, 1);
        idle(200);
        pick(picker, 2);
        idle(200);
        // Teal was picked 400 ms ago and would have been due at 300 ms; the key is still indigo,
        // which shows that the red pick 200 ms ago replaced it.
        assertEquals(INDIGO, prefs().getString("pref_theme", null));
        idle(200);
        // Red lands 400 ms after its own pick, past its 300 ms delay.
        assertEquals(RED, prefs().getString("pref_theme", null));
        // no tabs: saving the state (rotation) must not need the appearance page
        picker.saveInstanceState(new Bundle());
    }

    @Test
    public void tabsWhenThereIsAChoiceOfModesAndTheAppearancePageStoresTheMode() {
        ThemedActivityTest.prefs(INDIGO, 1);
        ActivityController<Screen> screen = ThemedActivityTest.start(Screen.class, null);
        ThemePreference preference = new ThemePreference(screen.get());
        // never chosen: the preference stores the default theme so that the picker can start
        prefs().edit().remove("pref_theme").commit();
        // The preference's starting availability offers no choice of mode, so this picker has no
        // tab layout.
        ActivityController<ThemePreferenceActivity> plain = openFrom(screen, preference);
        assertEquals(INDIGO, prefs().getString("pref_theme", null));
        assertNull(plain.get().findViewById(ViewIdsExtra.tabLayout));

        // All three mode bits are set, which countOptions counts as 3 (see rules), so the picker
        // shows tabs.
        preference.setLightOrDarkAvailability(0b111);
        ActivityController<ThemePreferenceActivity> tabbed = openFrom(screen, preference);
        assertNotNull(tabbed.get().findViewById(ViewIdsExtra.tabLayout));
        androidx.viewpager.widget.ViewPager pager = tabbed.get().findViewById(ViewIdsExtra.pager);
        // Page 1 is the appearance page with the mode buttons; idling lets the pager build it
        // before its views are looked up.
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        View dark = tabbed.get().findViewById(R.id.mode_dark);
        assertEquals(View.VISIBLE, dark.getVisibility());
        dark.performClick();
        // The dark button stores mode 2 under pref_theme_ld, the value ThemedActivityTest uses for
        // night.
        assertEquals(2, prefs().getInt("pref_theme_ld", -1));
        // Saving the state must also work while the tabs and the appearance page are present.
        tabbed.saveInstanceState(new Bundle());
    }

    @Test
    public void rules() {
        // For these inputs countOptions equals the number of set bits: 0, 1 and 0b111 give 0, 1
        // and 3.
        assertEquals(0, ChoiceCounter.countOptions(0));
        assertEquals(1, ChoiceCounter.countOptions(1));
        assertEquals(3, ChoiceCounter.countOptions(0b111));
        // Keys that agree only in their last field, the style name, count as the same theme.
        assertTrue(ThemeKeyUtils.isSameThemeKey(TEAL, "1|0|Other|other_title|ToolsTeal"));
        assertFalse(ThemeKeyUtils.isSameThemeKey(TEAL, RED));
        // A null key matches only another null.
        assertFalse(ThemeKeyUtils.isSameThemeKey(null, TEAL));
        assertTrue(ThemeKeyUtils.isSameThemeKey(null, null));
    }
}
