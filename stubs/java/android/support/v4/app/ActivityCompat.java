// Stand-in for the old Android support library's ActivityCompat: only the calls this app makes,
// each handed on to the framework method that does the work.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;

public class ActivityCompat {

    /** Permission check; compare the result with PackageManager.PERMISSION_GRANTED. */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }

    /**
     * Unlike the support library, there is no fallback below API 23.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
