/*
 * Preference row with a custom seek bar whose range, step, direction and unit labels come from XML
 * attributes. The progress field and the stored int move together: onSetInitialValue loads the
 * stored value or writes the default, and every seek bar change persists the new value at once.
 * Each bind configures the seek bar, sets this class as its listener and rebuilds both summary
 * labels from progress. notifyChanged later triggers a rebind, so the labels follow drags.
 */
package com.lorvonix.tools.settings.preferences;

import app.prompts.AttrIds;
import app.prompts.LayoutIds;
import app.prompts.ViewIdsExtra;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.lorvonix.tools.ui.widgets.SeekBarEx;

public class SeekBarPreference extends Preference implements SeekBar.OnSeekBarChangeListener {

    private String altUnitSuffix;
    /**
     * Set to true in initLayout during construction and never cleared, so every bind reconfigures
     * the widget.
     */
    private boolean bound;
    private int max;
    private int min;
    private int step;
    private boolean invertedDirection;
    private int progress;
    private boolean showAltUnit;
    private boolean showUnit;
    private String unitSuffix;

    public SeekBarPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.max = 100;
        this.min = 0;
        this.step = 1;
        this.invertedDirection = false;
        this.progress = 0;
        this.showAltUnit = false;
        this.showUnit = false;
        init(context, attributeSet);
    }

    /**
     * With showAltUnit off, the label is just the suffix. With it on, the label shows the
     * progress: for example, progress 30 with suffix "min" gives "30 min", and an empty suffix
     * gives "30".
     */
    private String buildAltSummary() {
        if (!this.showAltUnit) {
            return this.altUnitSuffix;
        }
        if(this.altUnitSuffix.isEmpty()) {
            return String.valueOf(this.progress);
        }
        return this.progress + " " + this.altUnitSuffix;
    }

    /**
     * Follows the same rules as buildAltSummary, but uses showUnit and unitSuffix.
     */
    private String buildSummary() {
        if (!this.showUnit) {
            return this.unitSuffix;
        }
        if(this.unitSuffix.isEmpty()) {
            return String.valueOf(this.progress);
        }
        return this.progress + " " + this.unitSuffix;
    }

    private void initLayout() {
        setLayoutResource(LayoutIds.preferenceSeekBar);
        this.bound = true;
    }

    private void init(Context context, AttributeSet attributeSet) {
        readAttributes(context, attributeSet);
        initLayout();
    }

    private void readAttributes(Context context, AttributeSet attributeSet) {
        Resources.Theme theme = context.getTheme();
        TypedArray typedArray = theme.obtainStyledAttributes(attributeSet,
                AttrIds.seekBarPreference, 0, 0);
        this.max = typedArray.getInt(AttrIds.seekBarPreferenceMax, 100);
        this.min = typedArray.getInt(AttrIds.seekBarPreferenceMin, 0);
        this.step = typedArray.getInt(AttrIds.seekBarPreferenceStep, 1);
        this.invertedDirection = typedArray.getBoolean(AttrIds.seekBarPreferenceInvertedDirection, false);
        this.unitSuffix = typedArray.getString(AttrIds.seekBarPreferenceUnitSuffix);
        this.altUnitSuffix = typedArray.getString(AttrIds.seekBarPreferenceAltUnitSuffix);
        this.showUnit = typedArray.getBoolean(AttrIds.seekBarPreferenceShowUnit, false);
        this.showAltUnit = typedArray.getBoolean(AttrIds.seekBarPreferenceShowAltUnit, false);
        typedArray.recycle();
    }

    private void bindSeekBar(PreferenceViewHolder viewHolder) {
        // The layout set in initLayout must provide a SeekBarEx under this id, or the cast fails.
        SeekBarEx seekBar = (SeekBarEx) viewHolder.findViewById(ViewIdsExtra.seekBar);
        if (this.bound) {
            seekBar.setMinEx(this.min);
            seekBar.setMaxEx(this.max);
            seekBar.setInvertedDirectionEx(this.invertedDirection);
            seekBar.setStepEx(this.step);
            seekBar.setOnSeekBarChangeListener(this);
            TextView txtSummary = (TextView) viewHolder.findViewById(ViewIdsExtra.summaryText);
            txtSummary.setText(buildSummary());
            TextView txtAltSummary = (TextView) viewHolder.findViewById(ViewIdsExtra.altSummaryText);
            txtAltSummary.setText(buildAltSummary());
        }
        // This runs outside the bound check, so the widget shows the current value on every
        // rebind.
        seekBar.setProgressEx(this.progress);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder preferenceViewHolder) {
        super.onBindViewHolder(preferenceViewHolder);
        bindSeekBar(preferenceViewHolder);
    }

    @Override
    protected Object onGetDefaultValue(TypedArray typedArray, int index) {
        return typedArray.getInt(index, 0);
    }

    @Override
    protected void onSetInitialValue(boolean restoreValue, Object defaultValueObj) {
        if (restoreValue) {
            // When nothing is stored, the fallback is the current progress, which is still 0 from
            // the constructor.
            this.progress = getPersistedInt(this.progress);
        } else {
            int defaultValue = (Integer) defaultValueObj;
            this.progress = defaultValue;
            // Writing the default makes it the stored value immediately, rather than only after
            // the first drag.
            persistInt(defaultValue);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.progress = progress;
        persistInt(progress);
        // Rebinding during a drag refreshes the summary labels. When neither label shows the
        // progress there is nothing to refresh, so the rebind waits for onStopTrackingTouch.
        if (fromUser && (this.showUnit || this.showAltUnit)) {
            notifyChanged();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Rebinds once when the drag ends, whatever the unit flags are, so the row reflects the
        // final value.
        notifyChanged();
    }
}
