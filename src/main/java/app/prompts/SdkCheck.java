package app.prompts;

import android.os.Build;

/**
 * Checks of the running Android version.
 */
public abstract class SdkCheck {
    /** Android 13 (API 33) or later. */
    public static boolean isTiramisuOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }
}
