/*
 * Converts dp to pixels using densityDpi / 160, rounded; for example, 10 dp at 480 dpi gives 30.
 */
package com.dorlebex.minimouse.minimouse.Utils;

import android.content.Context;

public class PixelUtil {
    public static int dpToPx(float dp, Context context) {
        return (int)(context.getResources().getDisplayMetrics().densityDpi / 160.0F * dp + 0.5F);
    }
}
