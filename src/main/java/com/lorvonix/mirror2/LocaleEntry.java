/*
 * Parses one pipe-separated line of the locale table into name, enabled flag, code, alias list,
 * label and featured flag. Entries are ordered by code, and LocaleTable searches them by name and
 * alias.
 */
package com.lorvonix.mirror2;

public class LocaleEntry implements Comparable {
    
    /*
        Representa una entrada en la tabla de idiomas, leída de una línea
        con campos separados por "|": nombre, activo ("1"), código, alias
        separados por comas, etiqueta y destacado ("1").
    */

    private String    name;
    private String    code;
    private String[]  aliases;
    private String    label;
    private boolean   enabled;
    private boolean   featured;

    public LocaleEntry(String dataLine) {
        parse(dataLine);
    }
    
    private void parse(String dataLine) {
        // split takes a regular expression, so the pipe is escaped. split also drops trailing
        // empty fields, so a line whose featured field is empty has only five parts and throws at
        // parts[5].
        String[] parts = dataLine.split("\\|");
        name = parts[0];
        enabled = parts[1].equals("1");
        code = parts[2];
        String aliasField = parts[3];
        // An empty alias field yields a one-element array holding an empty string, which is why
        // LocaleTable.indexOfLanguage skips empty aliases.
        aliases = aliasField.split("\\,");
        label = parts[4];
        featured = parts[5].equals("1");
    }
    
    public String[] getAliases() {
        return aliases;
    }
    
    /**
     * Compares codes only. An argument that is not a LocaleEntry throws ClassCastException.
     */
    public int compareTo(Object obj) {
        LocaleEntry other = (LocaleEntry) obj;
        return code.compareTo(other.getCode());
    }
    
    public String getName() {
        return name;
    }
    
    public String getCode() {
        return code;
    }
    
    public boolean isEnabled() {
        return enabled;
    }
    
    public boolean isFeatured() {
        return featured;
    }
    
    /**
     * Joins the fields with pipes and the aliases with commas. The flags are concatenated as
     * booleans, which gives true or false.
     */
    public String toString() {
        String result = name + "|" + enabled + "|" + code + "|";
        for (int i = 0; i < aliases.length; i++) {
            result += aliases[i];
            if (i < aliases.length - 1) {
                result += ",";
            }
        }
        result += "|" + label + "|" + featured;
        return result;
    }
    
}
