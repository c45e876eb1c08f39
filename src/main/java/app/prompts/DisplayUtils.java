package app.prompts;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Display measurements of a context.
 */
public abstract class DisplayUtils {
    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
