/*
 * Reads display metrics from a Context's resources. getDensity caches the first metrics it sees in
 * one static field, while getDisplayMetrics and getScreenSize query again on every call.
 */
package app.prompts;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/** Display metrics and screen size. */
public abstract class DisplayUtils {
    /**
     * Shared by all callers and never cleared. It is set by initialize, or lazily by the first
     * getDensity call; only another initialize call replaces it.
     */
    private static DisplayMetrics metrics;

    /** Reads the display metrics once; getDensity uses them from then on. */
    public static void initialize(Context context) {
        metrics = context.getResources().getDisplayMetrics();
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static float getDensity(Context context) {
        if (metrics == null) {
            initialize(context);
        }
        return metrics.density;
    }

    /** The full size of the default display in pixels. */
    public static Point getScreenSize(Context context) {
        Point size = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(size);
        return size;
    }
}
