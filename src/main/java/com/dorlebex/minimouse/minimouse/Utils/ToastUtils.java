/*
 * Shows long toasts unless the public enabled flag has been switched off; the class has only
 * static members.
 */
package com.dorlebex.minimouse.minimouse.Utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static boolean enabled = true;

    /**
     * Throwing here also blocks instantiation through reflection.
     */
    private ToastUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void showToast(Context context, CharSequence text) {
        if (enabled) {
            Toast.makeText(context, text, Toast.LENGTH_LONG).show();
        }
    }
}
