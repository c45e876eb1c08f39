/*
 * Interprets the parsed theme fields: the flags are parsed as integers and compared to 1, and the
 * title and theme names are turned into resource ids by name, type and package through the
 * context's resources.
 */
package com.lorvonix.tools.themes.settings;

import android.content.Context;

/**
 * @noinspection unused
 */
public class ThemeItem extends ThemeStringItem {

    public ThemeItem(String themeString) {
        super(themeString);
    }

    @Override
    public String getBaseStyle() {
        return super.getBaseStyle();
    }

    public boolean hasTitle() {
        // An empty title field means no title, and getTitleResId then returns 0 without a lookup.
        return !getTitle().equals("");
    }

    public boolean isLightFlag() {
        // Integer.parseInt throws NumberFormatException for a non-numeric flag; any number other
        // than 1, such as 0 or 2, counts as false.
        final int lightFlag = Integer.parseInt(getLightFlagValue());
        return lightFlag == 1;
    }

    public boolean isBarFlag() {
        final int barFlag = Integer.parseInt(getBarFlagValue());
        return barFlag == 1;
    }

    public int getTitleResId(final Context context) {
        if (!hasTitle()) {
            return 0;
        }
        return context.getResources().getIdentifier(getTitle(), "string",
                context.getPackageName());
    }

    public int getStyleId(final Context context, boolean nightMode) {
        // getIdentifier returns 0 when no style of that name exists in this package.
        return context.getResources().getIdentifier(getThemeName(nightMode), "style",
                context.getPackageName());
    }

    public int getNoActionBarStyleId(final Context context, boolean nightMode) {
        return context.getResources().getIdentifier(getNoActionBarThemeName(nightMode), "style",
                context.getPackageName());
    }

}
