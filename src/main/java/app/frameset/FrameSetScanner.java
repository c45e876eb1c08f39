package app.frameset;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import app.prompts.AppVersion;
import app.prompts.SdkCheck;

import com.lorvonix.mirror2.StringIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FrameSetScanner
{
    public FrameSetScanner(Context context)
    {
        // appVersion is compared with each frameset's required_app_version.
        appVersion = AppVersion.getVersionCode(context);
    }

    //known framesets with their sort orders and name resource ids, keyed by provider authority
    protected Map createProviders()
    {
        Map providers = new HashMap();

        String authority = "com.lorvonix.mirror2.frames.extension1.provider";
        String packageName = "com.lorvonix.mirror2.frames.extension1";
        int sortOrder = 100;
        int nameResId = StringIds.framesExtension1Name;
        providers.put(authority, new ProviderEntry(authority, packageName, sortOrder, nameResId));

        authority = "com.lorvonix.mirror2.frames.flowers.provider";
        packageName = "com.lorvonix.mirror2.frames.flowers";
        sortOrder = 200;
        nameResId = StringIds.framesFlowersName;
        providers.put(authority, new ProviderEntry(authority, packageName, sortOrder, nameResId));

        authority = "com.lorvonix.mirror2.frames.love.provider";
        packageName = "com.lorvonix.mirror2.frames.love";
        sortOrder = 300;
        nameResId = StringIds.framesLoveName;
        providers.put(authority, new ProviderEntry(authority, packageName, sortOrder, nameResId));
        return providers;
    }

    public List loadFrameSets(Context context)
    {
        // findProviders removes every matched entry from providers, so the loop below only adds
        // known framesets that were not found installed.
        Map providers = createProviders();
        List resolvedProviders = findProviders(context, providers);

        //known framesets not found among installed packages are added too, with their predefined sort order
        Iterator it = providers.values().iterator();

        while (it.hasNext())
        {
            ProviderEntry entry = (ProviderEntry)it.next();
            resolvedProviders.add(new FrameSetInfo(context, entry.authority, entry.packageName, entry.sortOrder, entry.nameResId, supportedVersions, appVersion));
        }

        // Sorts ascending by sortOrder. The sort is stable, so equal orders keep discovery order.
        Collections.sort(resolvedProviders);

        return resolvedProviders;
    }

    protected String getAuthorityPrefix()
    {
        return "com.lorvonix.mirror2.frames.";
    }

    //searches all installed packages for frameset providers. Framesets known in providers get their
    //sort order and name from there and are removed from providers.
    protected List findProviders(Context context, Map providers)
    {
        List resolvedProviders = new ArrayList();

        String authorityPrefix = getAuthorityPrefix();

        // The PackageInfoFlags overload exists from API 33. Older devices use the int flags
        // version.
        List<PackageInfo> packages = SdkCheck.isTiramisuOrLater() ? context.getPackageManager().getInstalledPackages(PackageManager.PackageInfoFlags.of(PackageManager.GET_PROVIDERS)) : context.getPackageManager().getInstalledPackages(PackageManager.GET_PROVIDERS);

        for (PackageInfo packageInfo : packages)
        {
            ProviderInfo[] providerInfos = packageInfo.providers;

            if (providerInfos == null)
                continue;

            for (ProviderInfo providerInfo : providerInfos)
            {
                // An authority matches only with both the scanner's prefix and the ".provider"
                // suffix, e.g. "com.lorvonix.mirror2.frames.love.provider".
                if (providerInfo.authority != null &&
                    providerInfo.authority.startsWith(authorityPrefix) && providerInfo.authority.endsWith(".provider"))
                {
                    //if the frameset is already registered with a sort order and a string id
                    if (providers.containsKey(providerInfo.authority))
                    {
                        ProviderEntry entry = (ProviderEntry)providers.get(providerInfo.authority);
                        resolvedProviders.add(new FrameSetInfo(context, providerInfo.authority, providerInfo.packageName, entry.sortOrder, entry.nameResId, supportedVersions, appVersion));

                        //remove authority from the providers since we have already made a frameSet from it.
                        providers.remove(providerInfo.authority);
                    }
                    else
                    {
                        // Unknown framesets get Integer.MAX_VALUE as sort order and no name
                        // resource.
                        resolvedProviders.add(new FrameSetInfo(context, providerInfo.authority, providerInfo.packageName, supportedVersions, appVersion));
                    }
                }
            }
        }

        return resolvedProviders;
    }

    /**
     * Compared against each frameset's format_version. Any other version marks it
     * formatUnsupported.
     */
    protected static final int[] supportedVersions = {1};   //only version 1 is supported
    protected int appVersion;
}
