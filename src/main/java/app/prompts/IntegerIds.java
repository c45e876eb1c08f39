/*
 * Holds integer ids as static fields: three literals, plus highlightRepeat, which comes from the
 * app module's R.integer.
 */
package app.prompts;

/**
 * integerA to integerB skips two values, so the ids are not contiguous.
 */
public abstract class IntegerIds {
    public static int integerA = 2131361794;
    public static int integerB = 2131361797;
    public static int integerC = 2131361798;
    public static int highlightRepeat = com.lorvonix.mirror2.R.integer.theme_highlight_repeat;
}
