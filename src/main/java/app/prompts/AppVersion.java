/*
 * Reads this package's version code and version name from PackageManager, and appends a short code
 * for the compile-time store constant to the name. Both lookups turn NameNotFoundException into an
 * unchecked RuntimeException that keeps the original message, so callers need no checked-exception
 * handling.
 */
package app.prompts;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public abstract class AppVersion {
    public enum AppStore {
        GOOGLE_PLAY, SLIDE_ME, SAMSUNG_APPS, TANJARINE, AMAZON_APPSTORE
    }

    /**
     * Fixed at compile time; GOOGLE_PLAY matches no branch in getStoreSuffix, so version names
     * currently get no suffix.
     */
    public static final AppStore store = AppStore.GOOGLE_PLAY;

    public static int getVersionCode(Context context) {
        try {
            // Flags of zero ask only for the basic PackageInfo fields, which is all versionCode
            // needs.
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Not possible to find application version code: " + e.getMessage());
        }
    }

    public static String getVersionNameWithStore(Context context) {
        String versionName;
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Not possible to find application version name: " + e.getMessage());
        }

        String store_suffix = getStoreSuffix();
        // Joining only when a code exists avoids a trailing space; with SLIDE_ME, for example, a
        // name of 2.1 would become 2.1 SM.
        if (store_suffix.length() > 0) {
            versionName = versionName + " " + store_suffix;
        }

        return versionName;
    }

    /**
     * Only SAMSUNG_APPS, SLIDE_ME and TANJARINE get a two-letter code; GOOGLE_PLAY and
     * AMAZON_APPSTORE fall through to a zero-length result.
     */
    public static String getStoreSuffix() {
        String suffix = "";
        if (store == AppStore.SAMSUNG_APPS) {
            suffix = suffix + "SA";
        } else if (store == AppStore.SLIDE_ME) {
            suffix = suffix + "SM";
        } else if (store == AppStore.TANJARINE) {
            suffix = suffix + "TJ";
        }
        return suffix;
    }
}
