/*
 * Wraps AppCompatSeekBar so callers work in their own units. The constructor installs a
 * translating listener on the base class. The overridden setter only stores the caller's listener,
 * which therefore receives converted progress. Each range setter recomputes the raw maximum, and
 * setProgressEx applies the inverse of toValue.
 */
package com.lorvonix.tools.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * Seek bar whose min, max, step and direction are set in the units it reports: the listener and
 * setProgressEx see min + raw * step (max - raw * step when inverted), never the raw position.
 */
public class SeekBarEx extends AppCompatSeekBar {
    private int minEx = 0;
    private int maxEx = 100;
    private int stepEx = 1;
    private boolean invertedEx;
    private OnSeekBarChangeListener listenerEx;

    public SeekBarEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The super call bypasses the override below; calling the override would only store this
        // adapter in listenerEx.
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listenerEx != null) listenerEx.onProgressChanged(seekBar, toValue(progress), fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (listenerEx != null) listenerEx.onStartTrackingTouch(seekBar);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listenerEx != null) listenerEx.onStopTrackingTouch(seekBar);
            }
        });
    }

    private int toValue(int raw) {
        // With min 10, max 50 and step 5, raw 3 gives 25, or 35 when inverted.
        return invertedEx ? maxEx - raw * stepEx : minEx + raw * stepEx;
    }

    private void updateRange() {
        // Integer division: with min 0, max 7 and step 2, the raw max is 3 and the top reported
        // value is 6.
        setMax((maxEx - minEx) / stepEx);
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        listenerEx = listener;
    }

    /**
     * Set min, max and step before setProgressEx. A later range change keeps the raw position, so
     * the reported value shifts.
     */
    public void setMinEx(int min) {
        minEx = min;
        updateRange();
    }

    public void setMaxEx(int max) {
        maxEx = max;
        updateRange();
    }

    public void setStepEx(int step) {
        stepEx = step;
        updateRange();
    }

    public void setInvertedDirectionEx(boolean inverted) {
        // The raw range is the same either way, so no range update is needed. The current raw
        // position now reports the mirrored value.
        invertedEx = inverted;
    }

    public void setProgressEx(int value) {
        // Divides toward zero: with min 10 and step 5, a value of 27 lands on raw 3, which is
        // reported back as 25.
        setProgress((invertedEx ? maxEx - value : value - minEx) / stepEx);
    }
}
