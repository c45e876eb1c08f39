/*
 * Collects the theme attribute ids used by the tools screens under short static names. Each value
 * is copied from R.attr when the class initializes. The fields are not final, so readers fetch
 * them at run time instead of compiling them in, and any code could reassign one for every reader.
 */
package com.lorvonix.tools;

import com.lorvonix.mirror2.R;

/**
 * Theme attributes of the tools screens, read through obtainStyledAttributes()
 */
public abstract class ThemeAttrs {
    /**
     * The base color attributes; the groups below build on these names.
     */
    public static int colorPrimary = R.attr.colorPrimary;
    public static int colorPrimaryDark = R.attr.colorPrimaryDark;
    public static int colorPrimaryLight = R.attr.colorPrimaryLight;
    public static int colorAccent = R.attr.colorAccent;
    /**
     * Most groups come in four forms: plain, then OverPrimary, OverPrimaryDark and
     * OverPrimaryLight, presumably for content drawn on each primary shade.
     */
    public static int dividerColor = R.attr.dividerColor;
    public static int dividerColorOverPrimary = R.attr.dividerColorOverPrimary;
    public static int dividerColorOverPrimaryDark = R.attr.dividerColorOverPrimaryDark;
    public static int dividerColorOverPrimaryLight = R.attr.dividerColorOverPrimaryLight;
    public static int iconAlphaActive = R.attr.iconAlphaActive;
    public static int iconAlphaActiveOverPrimary = R.attr.iconAlphaActiveOverPrimary;
    public static int iconAlphaActiveOverPrimaryDark = R.attr.iconAlphaActiveOverPrimaryDark;
    public static int iconAlphaActiveOverPrimaryLight = R.attr.iconAlphaActiveOverPrimaryLight;
    public static int iconAlphaInactive = R.attr.iconAlphaInactive;
    public static int iconAlphaInactiveOverPrimary = R.attr.iconAlphaInactiveOverPrimary;
    public static int iconAlphaInactiveOverPrimaryDark = R.attr.iconAlphaInactiveOverPrimaryDark;
    public static int iconAlphaInactiveOverPrimaryLight = R.attr.iconAlphaInactiveOverPrimaryLight;
    public static int iconTintColor = R.attr.iconTintColor;
    public static int iconTintColorOverPrimary = R.attr.iconTintColorOverPrimary;
    public static int iconTintColorOverPrimaryDark = R.attr.iconTintColorOverPrimaryDark;
    public static int iconTintColorOverPrimaryLight = R.attr.iconTintColorOverPrimaryLight;
    /**
     * The text hint group has no plain form here.
     */
    public static int textColorHintOverPrimary = R.attr.textColorHintOverPrimary;
    public static int textColorHintOverPrimaryDark = R.attr.textColorHintOverPrimaryDark;
    public static int textColorHintOverPrimaryLight = R.attr.textColorHintOverPrimaryLight;
    public static int textColorPrimaryOverPrimary = R.attr.textColorPrimaryOverPrimary;
    public static int textColorPrimaryOverPrimaryDark = R.attr.textColorPrimaryOverPrimaryDark;
    public static int textColorPrimaryOverPrimaryLight = R.attr.textColorPrimaryOverPrimaryLight;
    /**
     * Only the primary and secondary text colors also have an OverAccent form.
     */
    public static int textColorPrimaryOverAccent = R.attr.textColorPrimaryOverAccent;
    public static int textColorSecondaryOverPrimary = R.attr.textColorSecondaryOverPrimary;
    public static int textColorSecondaryOverPrimaryDark = R.attr.textColorSecondaryOverPrimaryDark;
    public static int textColorSecondaryOverPrimaryLight = R.attr.textColorSecondaryOverPrimaryLight;
    public static int textColorSecondaryOverAccent = R.attr.textColorSecondaryOverAccent;
}
