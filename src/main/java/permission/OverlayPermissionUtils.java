/*
 * Checks and opens the draw-over-other-apps permission. canDrawOverlays asks the platform
 * directly. openOverlaySettings opens either the permission screen for this package or, when
 * asked, the app's general details page through AppSettings.
 */
package permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import common.AppSettings;

/**
 * The "draw over other apps" permission: whether the app holds it, and the system screen that
 * grants it.
 */
public final class OverlayPermissionUtils {
    private OverlayPermissionUtils() {
    }

    public static boolean canDrawOverlays(Context context) {
        return Settings.canDrawOverlays(context);
    }

    /** The app's own overlay setting, or its settings page when preferAppSettings. */
    public static void openOverlaySettings(Activity activity, boolean preferAppSettings) {
        if (preferAppSettings) {
            AppSettings.openAppSettings(activity);
            return;
        }
        // The package: URI makes the system open this app's entry rather than the list of all
        // apps.
        activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName())));
    }
}
