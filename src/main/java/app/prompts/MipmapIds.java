/*
 * Holds seven hard-coded ints in public static fields; without final, any code can reassign them.
 */
package app.prompts;

public abstract class MipmapIds {
    public static int mipmapA = 2131230972;
    public static int mipmapB = 2131230973;
    public static int mipmapC = 2131230977;
    public static int mipmapD = 2131230994;
    public static int mipmapE = 2131230995;
    public static int mipmapF = 2131231126;
    public static int mipmapG = 2131231127;
}
