/*
 * Immutable value holder describing where and how preferences are stored: a Context, a commit
 * mode, a file name and an int mode. PreferenceFactory passes it unchanged into each Preference2
 * it creates. The mask constructor fills the optional fields with defaults, while the main
 * constructor rejects null context, commitType or fileName. equals and hashCode compare all four
 * fields, so two configs built from the same values are interchangeable as map keys.
 */
package app.prefs;

import android.content.Context;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PreferenceConfig {
    @NonNull
    private final Context       context;
    @NonNull
    private final CommitType    commitType;
    @NonNull
    private final String        fileName;
    private final int           mode;

    /**
     *
     * @param context is Required argument, others have default values.
     * @param commitType has default value of {@link CommitType#APPLY}
     * @param fileName has default value of empty string.
     * @param mode has default value of 0.
     */
    public PreferenceConfig(@NonNull Context context, @NonNull CommitType commitType,
                            @NonNull String fileName, int mode) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(commitType, "commitType");
        Intrinsics.checkNotNullParameter(fileName, "fileName");

        this.context = context;
        this.commitType = commitType;
        this.fileName = fileName;
        this.mode = mode;
    }

    // Uses the default value for each argument whose bit is set in mask.
    public PreferenceConfig(Context context, CommitType commitType, String fileName, int mode,
                            int mask, DefaultConstructorMarker marker) {
        // Bit 2 selects the default commitType, bit 4 the default fileName and bit 8 the default
        // mode; context has no bit because it is always required. Example: mask 12 keeps the given
        // commitType but replaces fileName and mode. The marker argument is not read.
        this(context, (mask & 2) != 0 ? CommitType.APPLY : commitType,
                (mask & 4) != 0 ? "" : fileName, (mask & 8) != 0 ? 0 : mode);
    }

    @NonNull
    public final Context getContext() { return this.context; }

    @NonNull
    public final CommitType getCommitType() { return commitType; }

    @NonNull
    public final String getFileName() { return fileName; }

    public final int getMode() { return this.mode; }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PreferenceConfig)) {
            return false;
        }
        PreferenceConfig other = (PreferenceConfig) o;
        // Context and fileName go through null-tolerant comparisons, commitType by identity since
        // enum constants are singletons, and mode by value.
        if (!Intrinsics.areEqual(context, other.context)) {
            return false;
        }
        if (commitType != other.commitType) {
            return false;
        }
        if (!Intrinsics.areEqual(fileName, other.fileName)) {
            return false;
        }
        return mode == other.mode;
    }

    @Override
    public int hashCode() {
        // Fields are folded in the same order equals checks them, so equal configs give equal
        // hashes; int overflow simply wraps.
        return ((context.hashCode() * 31 + commitType.hashCode()) * 31 + fileName.hashCode()) * 31 + mode;
    }

    @Override
    public String toString() {
        return "PreferenceConfig(context=" + context + ", commitType=" + commitType
                + ", fileName=" + fileName + ", mode=" + mode + ")";
    }
}
