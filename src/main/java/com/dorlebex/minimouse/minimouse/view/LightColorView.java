package com.dorlebex.minimouse.minimouse.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

/**
 * Draws one filled circle per color, spread evenly across the width.
 */
public class LightColorView extends View {
    public LightColorView(Context context) {
        super(context);
    }

    public LightColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LightColorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    int viewWidth;
    int viewHeight;
    List<Integer> colors;
    Paint paint = new Paint();

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (colors != null) {
            for (int i = 0; i < colors.size(); i++) {
                paint.setColor(colors.get(i));
                // Each color gets a slot of width/n, with the circle centered in its slot and a
                // radius of half the slot − 10. With width 600 and 3 colors: centers at 100, 300
                // and 500, radius 90. All of this uses integer division.
                canvas.drawCircle(viewWidth / colors.size() / 2 + viewWidth / colors.size() * i, viewHeight / 2, viewWidth / colors.size() / 2 - 10, paint);
            }

        }
        super.onDraw(canvas);
    }

    /**
     * Keeps the list by reference and redraws.
     */
    public void setColor(List<Integer> colors) {
        this.colors = colors;
        invalidate();

    }
}
