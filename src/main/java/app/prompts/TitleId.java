/*
 * Holds one hard-coded int in a public static, non-final field that any code can reassign.
 */
package app.prompts;

public abstract class TitleId {
    public static int titleRes = 2132017154;
}
