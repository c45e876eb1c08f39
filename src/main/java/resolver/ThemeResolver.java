/*
 * Resolves a theme key to a style resource, with one shared instance per application context. A
 * key is first read on its own, and if it yields no style the default key from resources is read
 * with the same Day/Night and action-bar choice.
 */
package resolver;

import android.content.Context;

import com.lorvonix.mirror2.R;
import com.lorvonix.tools.themes.settings.ThemeItem;

/**
 * Turns a pref_theme key (light|bar|base|title|prefix) into the style of its Day or Night
 * variant. An empty, malformed or unknown key gives the style of the default key.
 */
public final class ThemeResolver {
    private static ThemeResolver instance;

    private final Context context;

    private ThemeResolver(Context context) {
        this.context = context;
    }

    public static synchronized ThemeResolver getInstance(Context context) {
        Context app = context.getApplicationContext();
        // The instance is rebuilt when a different application context arrives, so a held instance
        // never resolves with an older context's resources.
        if (instance == null || instance.context != app) {
            instance = new ThemeResolver(app);
        }
        return instance;
    }

    /** The {@code <prefix>Day} or {@code <prefix>Night} style of the key. */
    public int resolve(String themeKey, boolean isDark) {
        return resolve(themeKey, isDark, false);
    }

    /** The {@code .NoActionBar} child of the Day or Night style, for screens with their own toolbar. */
    public int resolveNoActionBar(String themeKey, boolean isDark) {
        return resolve(themeKey, isDark, true);
    }

    private int resolve(String themeKey, boolean isDark, boolean noActionBar) {
        int styleId = styleOf(themeKey, isDark, noActionBar);
        // Zero means the key gave no style: a null key, or one that ThemeItem could not split into
        // enough fields. The default key is tried once, and if it also yields 0, 0 is returned.
        if (styleId == 0) {
            styleId = styleOf(context.getString(R.string.pref_theme_default), isDark, noActionBar);
        }
        return styleId;
    }

    private int styleOf(String themeKey, boolean isDark, boolean noActionBar) {
        if (themeKey == null) {
            return 0;
        }
        // ThemeItem parses the key on construction, and the style lookup below is where a short
        // key throws.
        ThemeItem item = new ThemeItem(themeKey);
        try {
            return noActionBar ? item.getNoActionBarStyleId(context, isDark) : item.getStyleId(context, isDark);
        } catch (ArrayIndexOutOfBoundsException e) {
            // fewer than five fields
            return 0;
        }
    }
}
