// Stand-in for the old Android support library's ResourcesCompat: only the colour lookup this app
// makes, handed on to Resources.getColor(id, theme).
package android.support.v4.content.res;

import android.content.res.Resources;

public class ResourcesCompat {

    /** Returns the colour int for colorId (theme may be null). */
    public static int getColor(Resources res, int colorId, Resources.Theme theme) {
        return res.getColor(colorId, theme);
    }
}
