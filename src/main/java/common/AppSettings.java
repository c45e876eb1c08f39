/*
 * Opens the system's details page for this app, using an application-details intent whose URI
 * carries the activity's own package name.
 */
package common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * The system settings page of this app (permissions are granted there once rejected for good).
 */
public final class AppSettings {
    private AppSettings() {
    }

    public static void openAppSettings(Activity activity) {
        // Uri.fromParts yields package:<name>, the form this settings action expects.
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }
}
