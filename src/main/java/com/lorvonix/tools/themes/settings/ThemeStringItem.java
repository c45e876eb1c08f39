/*
 * Splits a pipe-separated theme description into positional fields and parcels the array as it is.
 * The fields are, in order, light flag, bar flag, base style, title and theme name stem; the
 * getters read fixed indexes, so reading a field the string lacks throws
 * ArrayIndexOutOfBoundsException.
 */
package com.lorvonix.tools.themes.settings;

import android.os.Parcel;
import android.os.Parcelable;

public class ThemeStringItem implements Parcelable {

    private String[] values;

    public ThemeStringItem(String themeString) {
        // split takes a regex, so the pipe is escaped; trailing empty fields are dropped, e.g.
        // "1|0|Base||" yields three values, while "1|0|Base||Foo" keeps an empty title.
        values = themeString.split("\\|");
    }

    public String getLightFlagValue() {
        return values[0];
    }

    public String getBarFlagValue() {
        return values[1];
    }

    public String getBaseStyle() {
        return values[2];
    }

    public String getTitle() {
        return values[3];
    }

    public String getNoActionBarThemeName(boolean nightMode) {
        return getThemeName(nightMode) + ".NoActionBar";
    }

    public String getThemeName(boolean nightMode) {
        // For example, stem Foo with nightMode true gives FooNight, and getNoActionBarThemeName
        // then gives FooNight.NoActionBar.
        return values[4] + (nightMode ? "Night" : "Day");
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Must stay symmetric with the Parcel constructor, since the whole array is written and
        // read back as one string array.
        parcel.writeStringArray(values);
    }

    private ThemeStringItem(Parcel parcel) {
        values = parcel.createStringArray();
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<ThemeStringItem> CREATOR
            = new Parcelable.Creator<ThemeStringItem>() {

        @Override
        public ThemeStringItem createFromParcel(Parcel parcel) {
            return new ThemeStringItem(parcel);
        }

        @Override
        public ThemeStringItem[] newArray(int size) {
            return new ThemeStringItem[size];
        }
    };
}
