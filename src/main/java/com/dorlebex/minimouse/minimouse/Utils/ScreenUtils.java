/*
 * Caches the display density in static fields on first use and converts between dp and pixels with
 * it, rounding by adding 0.5 before truncating.
 */
package com.dorlebex.minimouse.minimouse.Utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtils {

    private static int screenWidth;
    private static int screenHeight;
    private static float density;


    public static float getDensity(Context context) {
        // Zero means not yet loaded, so the metrics from the first context passed in are kept for
        // the life of the process.
        if (density == 0) {
            loadDisplayMetrics(context);
        }

        return density;
    }


    private static void loadDisplayMetrics(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        density = metrics.density;
    }


    public static int dpToPx(Context context, float dp) {
        float density = getDensity(context);
        // Example: density 2.0 and 10 dp give 20.5, which truncates to 20.
        return (int) ((dp * density) + 0.5f);
    }


    public static int pxToDp(Context context, float px) {
        float density = getDensity(context);
        return (int) ((px / density) + 0.5f);
    }

}
