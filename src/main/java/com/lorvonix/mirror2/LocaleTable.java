/*
 * Holds locale entries parsed from data lines and looks them up by name, by alias or by two-letter
 * language prefix. findEntry and isFeaturedTag first try an exact, case-insensitive name or alias
 * match, then a language match limited to enabled entries. isSupported instead retries the exact
 * match using only the first two letters.
 */
package com.lorvonix.mirror2;

public class LocaleTable {

    private LocaleEntry[] entries;
       
    public LocaleTable(String[] dataLines) {
        loadEntries(dataLines);
    }

    /**
     * Returns the first entry whose name or any alias equals name, ignoring case. Each entry's
     * name is checked before its aliases, and disabled entries match too.
     */
    private int indexOfName(String name) {
        for (int i = 0; i < entries.length; i++) {
            if (entries[i].getName().equalsIgnoreCase(name)) {
                return i;
            }
            String[] aliases = entries[i].getAliases();
            for (int j = 0; j < aliases.length; j++) {
                if (aliases[j].equalsIgnoreCase(name)) {
                    return i;
                }
            }
        }
        return -1;
    }
    
    /**
     * tag needs at least two characters. Example: es-rMX matches the first enabled entry whose
     * name, or a non-empty alias, starts with es.
     */
    private int indexOfLanguage(String tag) {
        String language = tag.substring(0, 2);
        for (int i = 0; i < entries.length; i++) {
            if ((entries[i].getName().substring(0, 2).equalsIgnoreCase(language)) && entries[i].isEnabled()) {
                return i;
            }
            String[] aliases = entries[i].getAliases();
            for (int j = 0; j < aliases.length; j++) {
                if (!aliases[j].equals("") && (aliases[j].substring(0, 2).equalsIgnoreCase(language)) && entries[i].isEnabled()) {
                    return i;
                }
            }
        }
        return -1;
    }

    private void loadEntries(String[] dataLines) {
        entries = new LocaleEntry[dataLines.length];
        for (int i = 0; i < dataLines.length; i++) {
            entries[i] = new LocaleEntry(dataLines[i]);
        }
    }
    
    public LocaleEntry findEntry(String name) {
        int index = indexOfName(name); 
        if (index == -1) {
            index = indexOfLanguage(name);
        }
        if (index == -1) {
            // With no match at all, the first entry is used, so the table must not be empty.
            index = 0;
        }
        return entries[index];
    }
    
    public LocaleEntry[] getEntries() {
        // clone gives a new array holding the same entry objects, so callers can reorder it
        // without disturbing lookups.
        return entries.clone();
    }

    public boolean isSupported(String name) {
        int index = indexOfName(name);
        if (index == -1) {
            // Example: en-rAU with no exact entry is retried as en, which must equal a name or
            // alias exactly.
            index = indexOfName(name.substring(0, 2));
        }
        return (index != -1);
    }
    
    public boolean isFeaturedTag(String tag) {
        int index = indexOfName(tag); 
        if (index == -1) {
            index = indexOfLanguage(tag);
        }
        if (index != -1) {
            return entries[index].isFeatured();
        }
        return false;
    }

    
}
