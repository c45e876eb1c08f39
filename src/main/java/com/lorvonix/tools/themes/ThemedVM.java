/*
 * Resolves theme-dependent colors and alpha values for data binding. Each getter passes four
 * attributes, ordered default, over primary, over primary dark, over primary light, to
 * resolveColor or resolveFloat, which pick one slot from the night-mode flag and themeId.
 * setThemeId snapshots every derived value, switches the id, and then notifies through
 * BaseObservableViewModel only the properties whose value changed, plus the background ones
 * always. The context field must hold a Context before any getter runs.
 */
package com.lorvonix.tools.themes;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;

import com.lorvonix.tools.BR;
import com.lorvonix.tools.ThemeAttrs;
import com.lorvonix.tools.viewmodel.BaseObservableViewModel;

import theme.ThemeUtils;

public class ThemedVM extends BaseObservableViewModel {

    /**
     * Read on every getter call, so values follow the theme this context carries at that moment.
     */
    protected Context context;

    /**
     * Outside night mode the id has no effect on resolved values; ids outside 0 to 2, negatives
     * included, fall to slot 3.
     */
    private int themeId;

    private boolean swapColors;

    // Attribute order: default, over primary, over primary dark, over primary light.
    // Theme 1 reads index 2 and theme 2 reads index 1.
    @SuppressLint("ResourceType")
    private int resolveColor(int[] items) {
        // Index i of the TypedArray matches items[i]; an attribute absent from the theme yields
        // the fallback 0, which as a color is fully transparent black.
        final TypedArray array = context.obtainStyledAttributes(items);
        int color;
        // Day mode reads the default slot, e.g. themeId 3 without night mode still reads index 0.
        if (nightMode) {
            if (themeId == 0) {
                color = array.getColor(0, 0);
            } else if (themeId == 1) {
                color = array.getColor(2, 0);
            } else if (themeId == 2) {
                color = array.getColor(1, 0);
            } else {
                color = array.getColor(3, 0);
            }
        } else {
            color = array.getColor(0, 0);
        }
        // The value is copied out before recycling, since a recycled TypedArray must not be read
        // again.
        array.recycle();
        return color;
    }

    @SuppressLint("ResourceType")
    private float resolveFloat(int[] items) {
        // Same slot choice as resolveColor, reading floats with 0 as the fallback for an absent
        // attribute.
        final TypedArray array = context.obtainStyledAttributes(items);
        float ratio;
        if (nightMode) {
            if (themeId == 0) {
                ratio = array.getFloat(0, 0f);
            } else if (themeId == 1) {
                ratio = array.getFloat(2, 0f);
            } else if (themeId == 2) {
                ratio = array.getFloat(1, 0f);
            } else {
                ratio = array.getFloat(3, 0f);
            }
        } else {
            ratio = array.getFloat(0, 0f);
        }
        array.recycle();
        return ratio;
    }


    public int getBackgroundColor() {
        return resolveColor(new int[] {android.R.attr.colorBackground,
                        ThemeAttrs.colorPrimary,
                        ThemeAttrs.colorPrimaryDark,
                        ThemeAttrs.colorPrimaryLight});
    }

    public int getDividerColor() {
        return resolveColor(new int[] {ThemeAttrs.dividerColor,
                        ThemeAttrs.dividerColorOverPrimary,
                        ThemeAttrs.dividerColorOverPrimaryDark,
                        ThemeAttrs.dividerColorOverPrimaryLight});
    }

    public float getIconAlphaActive() {
        return resolveFloat(new int[] {ThemeAttrs.iconAlphaActive,
                        ThemeAttrs.iconAlphaActiveOverPrimary,
                        ThemeAttrs.iconAlphaActiveOverPrimaryDark,
                        ThemeAttrs.iconAlphaActiveOverPrimaryLight});
    }

    public float getIconAlphaInactive() {
        return resolveFloat(new int[] {ThemeAttrs.iconAlphaInactive,
                        ThemeAttrs.iconAlphaInactiveOverPrimary,
                        ThemeAttrs.iconAlphaInactiveOverPrimaryDark,
                        ThemeAttrs.iconAlphaInactiveOverPrimaryLight});
    }

    public int getIconTintColor() {
        return resolveColor(new int[] {ThemeAttrs.iconTintColor,
                        ThemeAttrs.iconTintColorOverPrimary,
                        ThemeAttrs.iconTintColorOverPrimaryDark,
                        ThemeAttrs.iconTintColorOverPrimaryLight});
    }

    public int getTextColorHint() {
        return resolveColor(new int[] {android.R.attr.textColorHint,
                        ThemeAttrs.textColorHintOverPrimary,
                        ThemeAttrs.textColorHintOverPrimaryDark,
                        ThemeAttrs.textColorHintOverPrimaryLight});
    }

    public int getTextColorPrimary() {
        return resolveColor(new int[] {android.R.attr.textColorPrimary,
                        ThemeAttrs.textColorPrimaryOverPrimary,
                        ThemeAttrs.textColorPrimaryOverPrimaryDark,
                        ThemeAttrs.textColorPrimaryOverPrimaryLight});
    }

    public int getTextColorSecondary() {
        return resolveColor(new int[] {android.R.attr.textColorSecondary,
                        ThemeAttrs.textColorSecondaryOverPrimary,
                        ThemeAttrs.textColorSecondaryOverPrimaryDark,
                        ThemeAttrs.textColorSecondaryOverPrimaryLight});
    }

    public int getTextColorSubheader() {
        // The default slot is colorPrimary on a light theme and colorPrimaryLight otherwise; all
        // three night slots are colorAccent, so in night mode themeId does not change this value.
        int firstAttr = ThemeUtils.isLight(context)
                        ? ThemeAttrs.colorPrimary
                        : ThemeAttrs.colorPrimaryLight;
        return resolveColor(new int[] {firstAttr,
                ThemeAttrs.colorAccent,
                ThemeAttrs.colorAccent,
                ThemeAttrs.colorAccent});
    }


    public boolean isNightMode() {
        return nightMode;
    }

    private boolean nightMode;


    public void setThemeId(int themeId) {
        if (this.themeId != themeId) {

            // Old values must be read before themeId changes, because the getters resolve from the
            // current themeId; read afterwards, every comparison below would be equal.
            int oldTextColorPrimary = getTextColorPrimary();
            int oldTextColorSecondary = getTextColorSecondary();
            int oldTextColorHint = getTextColorHint();
            int oldDividerColor = getDividerColor();
            int oldIconTintColor = getIconTintColor();
            int oldTextColorSubheader = getTextColorSubheader();
            float oldIconAlphaActive = getIconAlphaActive();
            float oldIconAlphaInactive = getIconAlphaInactive();

            this.themeId = themeId;

            // Both background properties are notified even when the resolved background did not
            // change.
            notifyChange(BR.backgroundColorId);
            notifyChange(BR.backgroundColor);
            // For example, in night mode going from theme 1 to theme 2 switches from the
            // over-primary-dark slot to the over-primary slot, so textColorPrimary is notified
            // only if those two attributes differ.
            if (oldTextColorPrimary != getTextColorPrimary()) {
                notifyChange(BR.textColorPrimary);
            }
            if (oldTextColorSecondary != getTextColorSecondary()) {
                notifyChange(BR.textColorSecondary);
            }
            if (oldTextColorHint != getTextColorHint()) {
                notifyChange(BR.textColorHint);
            }
            if (oldDividerColor != getDividerColor()) {
                notifyChange(BR.dividerColor);
            }
            if (oldIconTintColor != getIconTintColor()) {
                notifyChange(BR.iconTintColor);
            }
            // Alphas are compared as exact floats, so equal resolved alphas raise no notification.
            if (oldIconAlphaActive != getIconAlphaActive()) {
                notifyChange(BR.iconAlphaActive);
            }
            if (oldIconAlphaInactive != getIconAlphaInactive()) {
                notifyChange(BR.iconAlphaInactive);
            }
            if (oldTextColorSubheader != getTextColorSubheader()) {
                notifyChange(BR.textColorSubheader);
            }
        }
    }

    public void setSwapColors(boolean swapColors) {
        // Setting the same value again raises no notification.
        if (this.swapColors != swapColors) {
            this.swapColors = swapColors;
            notifyChange(BR.viewSwapColors);
        }
    }

}
