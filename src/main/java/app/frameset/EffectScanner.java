/*
 * Registers the single known effects extension provider for a FrameSetScanner, so installed
 * packages are matched against the effects authority prefix rather than the frames one.
 * loadFrameSets then merges this map with what the package scan finds.
 */
package app.frameset;

import android.content.Context;

import com.lorvonix.mirror2.StringIds;

import java.util.HashMap;
import java.util.Map;

public class EffectScanner extends FrameSetScanner
{
    public EffectScanner(Context context)
    {
        super(context);
    }

    @Override
    protected Map createProviders()
    {
        Map providers = new HashMap();

        String authority = "com.lorvonix.mirror2.effects.extension1.provider";
        String packageName = "com.lorvonix.mirror2.effects.extension1";
        int sortOrder = 100;
        int nameResId = StringIds.effectsExtension1Name;
        providers.put(authority, new ProviderEntry(authority, packageName, sortOrder, nameResId));

        return providers;
    }

    @Override
    protected String getAuthorityPrefix()
    {
        return "com.lorvonix.mirror2.effects.";
    }
}
