/*
 * Holds two hard-coded ints in public static fields that, lacking final, any code can reassign.
 */
package app.prompts;

public abstract class AnimIds {
    public static int animA = 2130771996;
    public static int animB = 2130771997;
}
