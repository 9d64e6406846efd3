/*
 * Draws one ShapeDrawable at the position its ShapeHolder gives and redraws on each frame of any
 * ValueAnimator it is registered with. setShapeHolder must be called before the first draw.
 */
package com.dorlebex.minimouse.minimouse.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

public class MyAnimationView extends View implements
        ValueAnimator.AnimatorUpdateListener {

    private ShapeHolder shapeHolder;

    public MyAnimationView(Context context) {
        super(context);
    }

    public void setShapeHolder(ShapeHolder shapeHolder) {
        this.shapeHolder = shapeHolder;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Save and restore limit the translation to this shape, so the canvas is back in its first
        // state afterwards.
        canvas.save();
        canvas.translate(shapeHolder.getX(), shapeHolder.getY());
        shapeHolder.getShape().draw(canvas);
        canvas.restore();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        invalidate();//重绘
    }
}
