/*
 * Reads the screen size from the context's display metrics: the width comes in pixels or in dp,
 * the height only in pixels.
 */
package utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen sizes from the display metrics, in pixels or in dp (dp = px / density).
 */
public class UIUtils {

    public static float getScreenWidthDp(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return px2dip(context, dm.widthPixels);
    }

    public static int getScreenWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * For example, 1080 px at density 3.0 gives 360 dp; fractions are kept, not rounded.
     */
    public static float px2dip(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }
}
