/*
 * Static helpers that read a required value from a Fragment's arguments Bundle by key and fail
 * fast instead of returning a fallback. Each one first checks that the arguments exist and then
 * that the value is present, throwing IllegalArgumentException otherwise. The string reader finds
 * absence by comparing against its default. The int and boolean readers check containsKey before
 * reading.
 */
package app.prefs;

import android.os.BaseBundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

public abstract class FragmentArgsKt {
    @NonNull
    public static final String getStringArgument(@NonNull Fragment fragment, @NonNull String extra) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        Intrinsics.checkNotNullParameter(extra, "extra");

        // An absent key, a stored null, a non-String value and a stored value equal to this
        // default all come back from getString as defaultValue, so all of them throw below.
        String defaultValue = "";
        BaseBundle args = fragment.getArguments();
        if (args == null) {
            throw new IllegalArgumentException("No arguments provided.");
        } else {
            String value = args.getString(extra, defaultValue);
            if (Intrinsics.areEqual(value, defaultValue)) {
                throw new IllegalArgumentException("Wrong argument for " + extra + '.');
            } else {
                Intrinsics.checkNotNull(value);
                return value;
            }
        }
    }

    public static final int getIntArgument(@NonNull Fragment fragment, @NonNull String extra) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        Intrinsics.checkNotNullParameter(extra, "extra");

        BaseBundle args = fragment.getArguments();
        if (args == null) {
            throw new IllegalArgumentException("No arguments provided.");
        } else {
            String key;
            // containsKey is needed because getInt and getBoolean return 0 or false for a missing
            // key, which could not be told apart from a real value.
            if (args.containsKey(extra)) {
                key = extra;
            } else {
                throw new IllegalArgumentException("No argument for " + extra + '.');
            }

            // If the key holds a value of another type, Bundle.getInt returns 0 rather than
            // throwing.
            return args.getInt(key);
        }
    }

    public static final boolean getBooleanArgument(@NonNull Fragment fragment, @NonNull String extra) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        Intrinsics.checkNotNullParameter(extra, "extra");

        BaseBundle args = fragment.getArguments();
        if (args == null) {
            throw new IllegalArgumentException("No arguments provided.");
        } else {
            String key;
            if (args.containsKey(extra)) {
                key = extra;
            } else {
                throw new IllegalArgumentException("No argument for " + extra + '.');
            }

            // A non-boolean value stored under the key reads as false.
            return args.getBoolean(key);
        }
    }
}
