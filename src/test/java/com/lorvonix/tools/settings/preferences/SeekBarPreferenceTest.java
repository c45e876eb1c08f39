/*
 * Checks that a SeekBarPreference built from XML-style attributes converts raw seek-bar positions
 * into its own min/step/max units, both in the stored value and in the summary text. bindAndMove
 * builds the preference on a screen and inflates and binds its row. It then moves the bar to raw
 * position 2, rebinds and returns three strings: the bar's max, the stored int and the summary.
 * The test runs it once plain and once inverted and compares the results.
 */
package com.lorvonix.tools.settings.preferences;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;
import androidx.preference.PreferenceViewHolder;

import com.lorvonix.mirror2.R;
import com.lorvonix.tools.ui.widgets.SeekBarEx;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SeekBarPreferenceTest {
    @After
    public void tearDown() {
        // Stops the process-wide Koin context, which would otherwise outlive this test and carry
        // into the next one.
        org.koin.core.context.GlobalContext.INSTANCE.stopKoin();
    }

    /** Binds a preference from attributes and moves its seek bar to raw position 2. */
    private static String[] bindAndMove(boolean inverted) {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceManager manager = new PreferenceManager(context);
        PreferenceScreen screen = manager.createPreferenceScreen(context);
        SeekBarPreference pref = new SeekBarPreference(context, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.key, "level").addAttribute(android.R.attr.min, "10")
                .addAttribute(android.R.attr.max, "50").addAttribute(R.attr.step, "5")
                .addAttribute(R.attr.invertedDirection, String.valueOf(inverted))
                .addAttribute(R.attr.unitSuffix, "lx").addAttribute(R.attr.showUnit, "true").build());
        // Adding the preference to a screen attaches it to the manager, so the value it persists
        // lands in the manager's shared preferences that are read at the end.
        screen.addPreference(pref);
        View row = LayoutInflater.from(context).inflate(R.layout.preference_seek_bar, null);
        PreferenceViewHolder holder = PreferenceViewHolder.createInstanceForTests(row);
        // The first bind connects the row's SeekBarEx to the preference and gives the bar its
        // range before the max is read.
        pref.onBindViewHolder(holder);
        SeekBarEx bar = row.findViewById(R.id.seekBar);
        // The max is read before the move; with min 10, max 50 and step 5 it is expected to be (50
        // - 10) / 5 = 8 raw steps.
        String max = String.valueOf(bar.getMax());
        bar.setProgress(2);
        // Rebinding refreshes the summary TextView from the value the move stored.
        pref.onBindViewHolder(holder);
        return new String[] {max, String.valueOf(manager.getSharedPreferences().getInt("level", -1)),
                ((TextView) row.findViewById(R.id.summaryText)).getText().toString()};
    }

    @Test
    public void seekBarReportsAndStoresInItsOwnUnits() {
        String[] plain = bindAndMove(false);
        assertEquals("8", plain[0]);
        // Raw position 2 maps to 10 + 2 * 5 = 20.
        assertEquals("20", plain[1]);
        assertEquals("20 lx", plain[2]);
        String[] inverted = bindAndMove(true);
        // Inverted, raw position 2 counts down from the max: 50 - 2 * 5 = 40.
        assertEquals("40", inverted[1]);
        assertEquals("40 lx", inverted[2]);
    }
}
