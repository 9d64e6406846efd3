package com.dorlebex.minimouse.minimouse.activity;

import android.app.Activity;
import android.graphics.Color;
import android.view.Window;

/**
 * Tints the status bar (a) and the navigation bar (b) of an activity's window.
 */
public class SystemBarTintManager {
    private final Activity activity;
    private boolean statusBarTint;
    private boolean navBarTint;

    public SystemBarTintManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Switches the status-bar tint on or off.
     */
    public void a(boolean enabled) {
        statusBarTint = enabled;
    }

    /**
     * Switches the navigation-bar tint on or off.
     */
    public void b(boolean enabled) {
        navBarTint = enabled;
    }

    /**
     * Tints the status bar with a colour resource; 0 means no colour.
     */
    public void a(int colorRes) {
        if (statusBarTint) {
            activity.getWindow().setStatusBarColor(color(colorRes));
        }
    }

    /**
     * Tints the navigation bar with a colour resource; 0 means no colour.
     */
    public void b(int colorRes) {
        if (navBarTint) {
            activity.getWindow().setNavigationBarColor(color(colorRes));
        }
    }

    private int color(int colorRes) {
        return colorRes == 0 ? Color.TRANSPARENT : activity.getResources().getColor(colorRes);
    }
}
