/*
 * Tracks one row per gesture, from its down event. A move that is more horizontal than vertical
 * and beyond touch slop is taken from the children, the row's content follows the finger, and
 * release snaps the row fully open or closed. shownRow remembers the single open row, and a touch
 * elsewhere closes it first. Vertical moves and taps go through to ListView unchanged.
 */
package com.dorlebex.minimouse.minimouse.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import com.dorlebex.minimouse.minimouse.Utils.ScreenUtils;

/**
 * ListView whose rows hide a right part (item_right) beyond their width: a swipe left on a row
 * scrolls it into view, a swipe back or hideRightView() hides it again. Taps reach the rows as
 * usual.
 */
public class SwipeListView extends ListView {
    private final int rightViewWidth;
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean swiping;
    private View touchedRow;
    private View shownRow;

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 80 dp in pixels, the fixed width of every row's right part.
        rightViewWidth = ScreenUtils.dpToPx(context, 80);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Width in px of each row's right part.
     */
    public int getRightViewWidth() {
        return rightViewWidth;
    }

    public void hideRightView() {
        if (shownRow != null) {
            shownRow.scrollTo(0, 0);
            shownRow = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            swiping = false;
            int position = pointToPosition((int) downX, (int) downY);
            // getChildAt counts visible children only: position 12 with first visible position 10
            // is child 2.
            touchedRow = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
            if (shownRow != touchedRow) {
                hideRightView();
            }
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && isHorizontalSwipe(ev)) {
            // Claiming the move routes the rest of the gesture to onTouchEvent and cancels it for
            // the row.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (touchedRow != null) {
            int action = ev.getAction();
            if (action == MotionEvent.ACTION_MOVE && (swiping || isHorizontalSwipe(ev))) {
                if (!swiping) {
                    swiping = true;
                    // the list stops tracking a tap or a scroll for this gesture
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                // An open row starts from full width, so a swipe to the right closes it.
                int start = touchedRow == shownRow ? rightViewWidth : 0;
                // Clamped to 0..width: with width 200, an open row and the finger 50 px right of
                // where it went down, scroll is 150.
                int scroll = Math.max(0, Math.min(rightViewWidth, start + (int) (downX - ev.getX())));
                touchedRow.scrollTo(scroll, 0);
                return true;
            }
            // Only a swipe is ended here; a plain tap's UP falls through to ListView for item
            // clicks.
            if (swiping && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
                swiping = false;
                // Past half width snaps open: with width 200, a scroll of 120 opens the row and
                // 100 closes it.
                if (touchedRow.getScrollX() > rightViewWidth / 2) {
                    touchedRow.scrollTo(rightViewWidth, 0);
                    shownRow = touchedRow;
                } else {
                    touchedRow.scrollTo(0, 0);
                    shownRow = null;
                }
                return true;
            }
        }
        return super.onTouchEvent(ev);
    }

    private boolean isHorizontalSwipe(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        return dx > touchSlop && dx > Math.abs(ev.getY() - downY);
    }
}
