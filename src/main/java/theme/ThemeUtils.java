package theme;

import app.prompts.AttrIds2;

import android.content.Context;
import android.content.res.TypedArray;

/**
 * Helper methods reading a boolean attribute of the current theme
 */
@SuppressWarnings({"unused", "BitFieldOperation", "ConstantConditionalExpression", "deprecation"})
public abstract class ThemeUtils {
    public static boolean isThemeDisabled(Context context) {
        return !isThemeEnabled(context);
    }

    public static boolean isThemeEnabled(Context context) {
        // Only index 0 is read, and a missing attribute gives false. The array is recycled before
        // returning, so it must not be kept.
        TypedArray a = context.obtainStyledAttributes(new int[]{AttrIds2.attrC});
        boolean enabled = a.getBoolean(0, false);
        a.recycle();
        return enabled;
    }

    /**
     * Whether the context's theme is a light one (its isLightTheme attribute).
     */
    public static boolean isLight(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{com.lorvonix.mirror2.R.attr.isLightTheme});
        boolean light = a.getBoolean(0, false);
        a.recycle();
        return light;
    }
}
