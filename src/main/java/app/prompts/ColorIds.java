/*
 * Holds five consecutive hard-coded ints in public static, non-final fields.
 */
package app.prompts;

public abstract class ColorIds {
    public static int colorA = 2131034114;
    public static int colorB = 2131034115;
    public static int colorC = 2131034116;
    public static int colorD = 2131034117;
    public static int colorE = 2131034118;
}
