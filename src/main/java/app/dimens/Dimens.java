/*
 * Three public static int fields that any code can reassign.
 */
package app.dimens;

public abstract class Dimens {
    public static int       sizeSmall = 2131165365;
    public static int       sizeMedium = 2131165366;
    public static int       sizeLarge = 2131165367;
}
