/*
 * Single shared instance, reached through the static field because the constructor is private;
 * create null-checks config and key, then returns a new Preference2.
 */
package app.prefs;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;

public final class PreferenceFactory {
    public static final PreferenceFactory instance = new PreferenceFactory();

    private PreferenceFactory() { }

    @NonNull
    public Preference2 create(@NonNull PreferenceConfig config, @NonNull String key, Object defValue) {
        Intrinsics.checkNotNullParameter(config, "config");
        Intrinsics.checkNotNullParameter(key, "name");

        return new Preference2(config, key, defValue);
    }
}
