/*
 * Describes one frameset provider by reading its optional framesetInfo row from a content
 * provider, on top of the authority, package, sort order and name id kept by ProviderEntry. When
 * the row exists, the constructor records the declared name, format version, required app version,
 * size and the installed package version code. It then derives appTooOld and formatUnsupported
 * from the running app version and the supported format list. With no row or a null cursor, all
 * three flags stay false and the given sort order is kept.
 */
package app.frameset;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;

public class FrameSetInfo extends ProviderEntry
{
    /**
     * Used for providers without a predefined entry: sort order Integer.MAX_VALUE places them
     * after every known frameset when sorted, and nameResId is -1.
     */
    public FrameSetInfo(Context context, String authority, String packageName, int[] supportedVersions, int appVersion)
    {
        this(context, authority, packageName, Integer.MAX_VALUE, -1, supportedVersions, appVersion);
    }

    private int getInstalledVersionCode(Context context)
    {
        PackageInfo packageInfo = null;
        try
        {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
            // This runs inside the constructor, so a missing package aborts creating the
            // FrameSetInfo with a RuntimeException.
            throw new RuntimeException("Package " + packageName + " not found.");
        }

        return packageInfo.versionCode;
    }

    private boolean requiresNewerApp(int appVersion)
    {
        if (hasFrameSetInfo && requiredAppVersion > appVersion)
            return true;

        return false;
    }

    private boolean isFormatUnsupported(int[] supportedVersions)
    {
        // A frameset without an info row, or one that already needs a newer app, is never also
        // flagged as an unsupported format. For example, with supportedVersions {1}, formatVersion
        // 2 gives true and 1 gives false.
        if (!hasFrameSetInfo || appTooOld)
            return false;

        for (int ver: supportedVersions)
        {
            if (ver == formatVersion)
                return false;
        }

        return true;
    }

    public FrameSetInfo(Context context, String authority, String packageName, int sortOrder, int nameResId, int[] supportedVersions, int appVersion)
    {
        super(authority, packageName, sortOrder, nameResId);

        //read information (if exists) about this frameset
        Uri framesetInfo = Uri.parse("content://" + authority + "/framesetInfo");
        Cursor cursor = context.getContentResolver().query(framesetInfo, null, null, null, null);

        // Set before the cursor is inspected, so both early returns below leave every flag false.
        this.hasFrameSetInfo = false;    //by default the FrameSet has no information
        this.formatUnsupported = false;
        this.appTooOld = false;

        if (cursor == null)
            return;
        try {
            if (cursor.getCount() < 1)
                return;

            cursor.moveToFirst();

            //save read information
            this.hasFrameSetInfo = true;
            this.declaredNameResId = cursor.getInt(cursor.getColumnIndexOrThrow("name_res_id"));
            this.formatVersion = cursor.getInt(cursor.getColumnIndexOrThrow("format_version"));
            // The provider's own sort order replaces the one passed to the constructor.
            this.sortOrder = cursor.getInt(cursor.getColumnIndexOrThrow("sort_order"));
            this.requiredAppVersion = cursor.getInt(cursor.getColumnIndexOrThrow("required_app_version"));
            this.installedVersionCode = getInstalledVersionCode(context);
            this.cacheUpdateFromVersion = cursor.getInt(cursor.getColumnIndexOrThrow("cache_update_from_version"));
            this.width = cursor.getInt(cursor.getColumnIndexOrThrow("width"));
            this.height = cursor.getInt(cursor.getColumnIndexOrThrow("height"));
            // appTooOld must be set before isFormatUnsupported, which reads it.
            this.appTooOld = requiresNewerApp(appVersion);
            this.formatUnsupported = isFormatUnsupported(supportedVersions);
        } finally {
            cursor.close();
        }
    }

    public boolean hasFrameSetInfo;
    public boolean formatUnsupported;
    public boolean appTooOld;

    public int declaredNameResId;   //name resource id as declared by the frameset itself
    public int formatVersion;
    public int requiredAppVersion;
    public int installedVersionCode;
    public int cacheUpdateFromVersion;

    public int width;
    public int height;
}
