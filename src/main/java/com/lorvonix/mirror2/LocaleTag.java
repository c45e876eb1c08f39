/*
 * Parses and formats locale tags in Android resource form: a two-letter language, optionally
 * followed by -r and a two-letter country. The language is lowercased and the country uppercased.
 */
package com.lorvonix.mirror2;

import java.util.Locale;

public class LocaleTag {
    
    /* Representa un locale como "es-rES" o "en" */

    protected String language;
    protected String country;
    
    public LocaleTag(Locale locale) {
        language = locale.getLanguage().toLowerCase(Locale.US);
        country = locale.getCountry().toUpperCase(Locale.US);
    }
    
    public String getCountry() {
        return country;
    }
    
    public String getLanguage() {
        return language;
    }
    
    public void parseTag(String tag) {
        // Example: for es-rES, characters 0 and 1 give es, the r at index 3 is skipped, and
        // characters 4 and 5 give ES. A tag shorter than two characters throws.
        language = tag.substring(0, 2).toLowerCase(Locale.US);
        if (tag.length() >= 6) {
            country = tag.substring(4, 6).toUpperCase(Locale.US);
        }
        else {
            country = "";
        }
    }
    
    public String toTag() {
        String result = language;
        // A country shorter than two characters produces just the language, as in en.
        if (country.length() >= 2) {
            result += "-r" + country;
        }
        return result;
    }
    
    public String toString() {
        return toTag();
    }
    
    public LocaleTag(String language, String country) {
        this.language = language.toLowerCase(Locale.US);
        this.country = country.toUpperCase(Locale.US);
    }
    
    public LocaleTag(String tag) {
        parseTag(tag);
    }
}
