/*
 * Draws concentric rings that grow outward from a center point and fade as they grow. Gaining
 * window focus reads the view size, sets up the paints and starts a background thread. The thread
 * adds 2 to a shared offset every 20 ms and asks for a redraw, and onDraw draws rings waveInterval
 * apart starting from that offset. Losing focus or detaching clears the running flag, and the
 * thread ends at its next loop check.
 */
package com.dorlebex.minimouse.minimouse.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircleWaveView2 extends View implements Runnable {


    /**
     * Stays -1 until updateLayout runs, and onDraw draws nothing while it is not positive.
     */
    private float maxRadius = -1;
    private float waveOffset;
    private float viewWidth;
    private float viewHeight;
    private float centerX;
    private float centerY;
    private Paint strokePaint;
    private Paint fillPaint;
    private volatile boolean running = false;
    private volatile Thread waveThread;
    private int waveColor = Color.argb(40, 76, 76, 76);
    private int waveInterval = 140;
    private boolean centerAlign = false;

    public CircleWaveView2(Context context) {
        this(context, null, 0);
        initPaints();
    }

    public CircleWaveView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initPaints();
    }

    public CircleWaveView2(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
        initPaints();
    }

    private void initPaints() {
        strokePaint = new Paint();
        fillPaint = new Paint();
    }

    float extraOffset = 0;

    private void updateLayout() {
        viewWidth = getWidth();
        viewHeight = getHeight();
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(2);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(waveColor);
        if (fillMode) {
            fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            fillPaint.setStrokeWidth(waveInterval);
            fillPaint.setColor(waveColor);
        }
        centerX = viewWidth / 2;
        if (centerAlign) {
            centerY = viewHeight / 2;
        } else {
            // Without center alignment the center sits on the bottom edge, so only the upper
            // halves of the rings show.
            centerY = viewHeight;
        }
        // With height 800 and interval 140, maxRadius is 400 and the offset starts at 400 % 140 =
        // 120.
        maxRadius = viewHeight / 2;
        waveOffset = maxRadius % waveInterval;
        startWave();
    }

    /**
     * The running flag stops a second animation thread from starting on repeated focus gains, and
     * a thread that a quick stop and start replaced ends at its next check.
     */
    public void startWave() {
        if (!running) {
            running = true;
            waveThread = new Thread(this);
            waveThread.start();
        }
    }

    public void stopWave() {
        running = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopWave();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (maxRadius <= 0) {
            return;
        }
        // Rings fade out at 70% of maxRadius. With maxRadius 400 and offset 120, rings are drawn
        // at radius 120 (alpha 142) and 260 (alpha 17), and at 400 alpha drops below zero, so
        // drawing stops.
        float radius = waveOffset % waveInterval;
        while (true) {
            // 半径越大越透明，透明度降到0时停止绘制
            double ratio = (1 - radius / (maxRadius * 0.7));
            int alpha = (int) (250 * ratio);
            if (alpha <= 0) return;
            if (fillMode) {
                fillPaint.setAlpha(alpha >> 1);
                canvas.drawCircle(centerX, centerY, radius - waveInterval / 2 + 180, fillPaint);
            } else {
                strokePaint.setAlpha(alpha);
                canvas.drawCircle(centerX, centerY, radius, strokePaint);
            }
            radius += waveInterval;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Size, center and paint colors are recomputed only here, so setter changes show after the
        // next focus gain.
        if (hasWindowFocus) {
            updateLayout();
        } else {
            stopWave();
        }
    }

    @Override
    public void run() {
        while (running && waveThread == Thread.currentThread()) {
            waveOffset += 2;
            // Once the offset passes maxRadius it goes back to its start value, so the rings keep
            // cycling instead of growing without end.
            if (waveOffset > maxRadius) {
                waveOffset = maxRadius % waveInterval;
            }
            // The loop runs off the UI thread, so it must use postInvalidate rather than
            // invalidate.
            postInvalidate();
            try {
                // A step of 2 every 20 ms moves the rings outward about 100 pixels a second.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private boolean fillMode = false;

    /**
     * updateLayout sets maxRadius to half the height again, so a value set here lasts only until
     * the next focus gain.
     */
    public void setMaxRadius(float maxRadius) {
        this.maxRadius = maxRadius;
    }

    public void setWaveColor(int waveColor) {
        this.waveColor = waveColor;
    }

    /**
     * Must be positive: onDraw raises the radius by this step until alpha reaches zero.
     */
    public void setWaveInterval(int waveInterval) {
        this.waveInterval = waveInterval;
    }

    public void setCenterAlign(boolean centerAlign) {
        this.centerAlign = centerAlign;
    }


}
