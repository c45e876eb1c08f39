package app.prompts;

/**
 * menuA to menuB skips two values, so the ids are not contiguous.
 */
public abstract class MenuIds {
    public static int menuA = 2131361794;
    public static int menuB = 2131361797;
    public static int menuC = 2131361798;
    public static int highlightRepeat = com.lorvonix.mirror2.R.integer.theme_highlight_repeat;
}
