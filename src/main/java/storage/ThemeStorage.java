/*
 * Reads the app's identity texts and its default light/dark mode from resources through the held
 * context. Its values change with the resource qualifiers of that context.
 */
package storage;

import android.content.Context;

import com.lorvonix.mirror2.R;

/**
 * The app's own theme settings, used where the user stored none.
 */
public class ThemeStorage {
    private final Context context;

    public ThemeStorage(Context context) {
        this.context = context;
    }

    public String appName() {
        return context.getString(R.string.app_name);
    }

    public String versionName() {
        // The version text comes from AppVersion, which may append the store's name to the version
        // name.
        return app.prompts.AppVersion.getVersionNameWithStore(context);
    }

    public String developerName() {
        return context.getString(R.string.about_company);
    }

    public String websiteUrl() {
        return context.getString(R.string.about_website);
    }

    public String contactEmail() {
        return context.getString(R.string.about_email);
    }

    /** The light/dark mode the app starts with (0 automatic, 1 light, 2 dark). */
    public LightOrDark load() {
        // The default is read from resources on every call, so qualified resource folders can give
        // each configuration its own default.
        return new LightOrDark(context.getResources().getInteger(R.integer.theme_light_or_dark_default));
    }

    public static final class LightOrDark {
        public final int value;

        public LightOrDark(int value) {
            this.value = value;
        }
    }
}
