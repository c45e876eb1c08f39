/*
 * Holds two consecutive hard-coded ints in public static, non-final fields.
 */
package app.prompts;

public abstract class XmlIds {
    public static int xmlA = 2130903044;
    public static int xmlB = 2130903045;
}
