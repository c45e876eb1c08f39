/*
 * Lists theme attributes in the order ThemedActivity passes them to obtainStyledAttributes, so
 * each value's index in the resulting TypedArray equals its attribute's position in attrs.
 */
package com.lorvonix.mirror2;

/* Theme attributes read through obtainStyledAttributes() */

abstract public class ThemeAttrs 
{
/**
 * Indexes the TypedArray built from attrs, so it must stay below the array's 19 entries and points
 * at a different attribute if attrs is reordered.
 */
public static int downloadIconIndex=10;
public static int[] attrs = new int[] {
                R.attr.mirrorTextColor,
                R.attr.mirrorTextColorSecondary,
                R.attr.mirrorBackgroundColor,
                R.attr.mirrorBarColor,
                R.attr.mirrorAccentColor,
                R.attr.mirrorDividerColor,
                R.attr.mirrorButtonStyle,
                R.attr.mirrorItemStyle,
                R.attr.mirrorIconTint,
                R.attr.mirrorIconAlpha,
                R.attr.mirrorBackground,
                R.attr.mirrorTitleColor,
                R.attr.mirrorTitleSize,
                R.attr.mirrorButtonColor,
                R.attr.mirrorButtonTextColor,
                R.attr.mirrorMenuColor,
                R.attr.mirrorMenuTextColor,
                R.attr.mirrorHintColor,
                R.attr.mirrorLinkColor,
        };

}
