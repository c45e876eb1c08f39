/*
 * Gives each bindable property or layout variable name a fixed int id, from 0 to 25 with no gaps
 * or duplicates. These are static final constants, so other classes compile their values in, and a
 * changed value only takes effect once those classes are rebuilt.
 */
package com.lorvonix.tools;

/**
 * Ids of the bindable properties and layout variables of the tools layouts; 0 means all.
 */
public class BR {
    public static final int _all = 0;
    public static final int adapter = 1;
    public static final int backgroundColor = 2;
    public static final int backgroundColorId = 3;
    public static final int bottomSheetState = 4;
    public static final int clickListener = 5;
    public static final int colors = 6;
    public static final int dividerColor = 7;
    public static final int iconAlphaActive = 8;
    public static final int iconAlphaInactive = 9;
    public static final int iconTintColor = 10;
    public static final int lightOrDark = 11;
    public static final int message = 12;
    public static final int settings = 13;
    public static final int swapColors = 14;
    public static final int textColorHint = 15;
    public static final int textColorPrimary = 16;
    public static final int textColorSecondary = 17;
    public static final int textColorSubheader = 18;
    public static final int themeKey = 19;
    public static final int title = 20;
    public static final int viewModel = 21;
    public static final int viewSwapColors = 22;
    public static final int windowBackground = 23;
    /**
     * The last two ids break the alphabetical order of the others, so an id cannot be inferred
     * from a name's sorted position.
     */
    public static final int buttonText = 24;
    public static final int selectedTab = 25;
}
