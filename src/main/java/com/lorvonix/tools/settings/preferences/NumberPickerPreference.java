/*
 * Dialog-backed preference that stores a single integer. It also exposes min, max and an entries
 * resource id read from XML, for whatever dialog displays it. setValue persists every change
 * immediately. The initial value comes from the stored int or from the XML default, and both fall
 * back to 1.
 */
package com.lorvonix.tools.settings.preferences;

import app.prompts.AttrIds;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

public class NumberPickerPreference extends DialogPreference {
    private int max;
    private int min;
    private int entriesResId;
    private int value;

    public NumberPickerPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // These defaults of 1 and 60 are then overwritten by readAttributes, which uses the same
        // fallbacks when an attribute is missing.
        this.min = 1;
        this.max = 60;
        this.entriesResId = 0;
        readAttributes(context, attributeSet);
    }

    private void readAttributes(Context context, AttributeSet attributeSet) {
        Resources.Theme theme = context.getTheme();
        TypedArray typedArray = theme.obtainStyledAttributes(attributeSet,
                AttrIds.numberPickerPreference, 0, 0);
        this.min = typedArray.getInt(AttrIds.numberPickerPreferenceMin, 1);
        this.max = typedArray.getInt(AttrIds.numberPickerPreferenceMax, 60);
        this.entriesResId = typedArray.getResourceId(AttrIds.numberPickerPreferenceEntries, 0);
        typedArray.recycle();
    }

    public int getMax() {
        return this.max;
    }

    public int getMin() {
        return this.min;
    }

    public int getEntriesResId() {
        return this.entriesResId;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * A missing XML default becomes 1, which matches the default for min.
     */
    @Override
    protected Object onGetDefaultValue(TypedArray typedArray, int index) {
        return typedArray.getInt(index, 1);
    }

    public void setValue(int value) {
        this.value = value;
        persistInt(value);
    }

    @Override
    protected void onSetInitialValue(boolean restoreValue, Object defaultValueObj) {
        int value;
        if (restoreValue) {
            // The fallback of 1 is used only when nothing has been persisted yet.
            value = getPersistedInt(1);
        } else {
            value = (Integer) defaultValueObj;
        }
        setValue(value);
    }
}
