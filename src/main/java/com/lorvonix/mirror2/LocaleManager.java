/*
 * Chooses the app locale, either from the pref_locale preference or, when that is auto, from the
 * device default, and writes it into a context's resources configuration. Each applyLocale call
 * rebuilds the locale table from a string-array resource. It also refreshes the static current
 * tag, locale and table that the getters return; these stay null until the first call.
 */
package com.lorvonix.mirror2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

import java.util.Locale;

public class LocaleManager {

    protected static String currentTag;
    protected static Locale currentLocale;
    protected static LocaleTable localeTable;
    protected static String localePref;
    private static final LocaleManager instance = new LocaleManager();

    private LocaleManager() {
    }

    public static void applyLocale(Context context) {
        
        /* leer la tabla de locales disponibles */
        String[] dataLines = context.getResources().getStringArray(ResourceIds.localeTable);
        localeTable = new LocaleTable(dataLines);
        
        /* seleccionar el locale apropiado (explícito o del sistema) */
        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration conf;
        LocaleTag localeTag;
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        localePref = settings.getString("pref_locale", "auto");
        if (localePref.equals("auto")) {
            // Example: a device set to Spanish in Spain gives language es and country ES, so the
            // lookup tag is es-rES.
            LocaleTag detectedTag = new LocaleTag(Locale.getDefault().getLanguage(), Locale.getDefault().getCountry());
            // findEntry tries an exact name or alias first, then the two-letter language, then
            // falls back to the table's first entry; it returns an entry unless the table is
            // empty.
            LocaleEntry entry = localeTable.findEntry(detectedTag.toTag());
            // The tag is rebuilt from the entry's name rather than the device locale, so an
            // unlisted device language still maps to a listed entry.
            localeTag = new LocaleTag(entry.getName());
            currentTag = entry.getCode();
        }
        else {
            // An explicit preference is parsed directly as a tag, while currentTag still comes
            // from the matching entry's code.
            localeTag = new LocaleTag(localePref);
            currentTag = localeTable.findEntry(localePref).getCode();
        }
        currentLocale = new Locale(localeTag.getLanguage(), localeTag.getCountry());
        conf = resources.getConfiguration();
        conf.locale = currentLocale;
        // Updates the configuration of the context's Resources, so later lookups through it use
        // the new locale.
        resources.updateConfiguration(conf, displayMetrics);
    }
    
    public static String getCurrentTag() {
        return currentTag;
    }
    
    public static Locale getCurrentLocale() {
        return currentLocale;
    }
    
    public static LocaleTable getLocaleTable() {
        return localeTable;
    }
    
}
