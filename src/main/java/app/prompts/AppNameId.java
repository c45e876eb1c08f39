/*
 * Holds one hard-coded int in a public static, non-final field that any code can reassign.
 */
package app.prompts;

public abstract class AppNameId {
    public static int appNameRes = 2131886707;
}
