/*
 * Pairs a ShapeDrawable with the x and y offset that MyAnimationView translates the canvas by
 * before drawing it.
 */
package com.dorlebex.minimouse.minimouse.view;

import android.graphics.drawable.ShapeDrawable;

public class ShapeHolder {

    private float x, y;

    private ShapeDrawable shape;

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public ShapeDrawable getShape() {
        return shape;
    }
}
