/*
 * Turns touch pad gestures into mouse messages for the connected PC. Each ACTION_DOWN resets the
 * gesture state. Each ACTION_MOVE sends the whole-pixel change since the last sent point, and
 * ACTION_UP sends a left tap only when the finger never went beyond touch slop from where it went
 * down. Sends leave the UI thread through the inherited executor, and a failure is reported back
 * on the UI thread. The back button and system back both disconnect before finishing.
 */
package com.dorlebex.minimouse.minimouse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorlebex.minimouse.minimouse.R;
import com.dorlebex.minimouse.minimouse.Utils.MiniApplication;
import com.dorlebex.minimouse.minimouse.model.MsgType;
import com.dorlebex.minimouse.minimouse.model.SError;

/**
 * Touch pad, opened once a PC is connected: finger moves reach the PC as mouse moves and a tap as a
 * left click. Its button opens the presentation remote; back disconnects.
 */
public class StartActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {
    @Bind(R.id.btn_back)
    TextView btnBack;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.touch_pad)
    RelativeLayout touchPad;
    @Bind(R.id.btn_ppt)
    TextView btnPpt;

    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean moved;
    private int touchSlop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        ButterKnife.bind(this);

        title.setText(R.string.touch_pad);
        btnBack.setOnClickListener(this);
        btnPpt.setOnClickListener(this);
        touchPad.setOnTouchListener(this);
        // Scaled touch slop in pixels; drift from the down point up to this distance still counts
        // as a tap, not a drag.
        touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_ppt:
                startActivity(new Intent(this, PPTActivity.class));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        MiniApplication.getDeviceManager().disconnect();
        finish();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Casting truncates toward zero: with lastX 10 and a reading of 12.7, dx is 2 and
                // lastX becomes 12.
                int dx = (int) (event.getX() - lastX);
                int dy = (int) (event.getY() - lastY);
                if (dx != 0 || dy != 0) {
                    // the remainder below one pixel is kept for the next move
                    lastX += dx;
                    lastY += dy;
                    sendMouse(MsgType.MsgType_Mouse_Move, dx, dy);
                }
                // Measured from the down point, so small moves that were already sent before the
                // slop is passed can still end in a tap.
                if (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop) {
                    moved = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    sendMouse(MsgType.MsgType_Mouse_LeftSingleTap, 0, 0);
                }
                break;
        }
        // Consuming every event keeps MOVE and UP coming to this listener.
        return true;
    }

    /**
     * Sends off the UI thread; a failed send shows the reconnect bar.
     */
    private void sendMouse(final MsgType type, final int a, final int b) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Type and result travel as enum ordinals, so reordering MsgType or SError changes
                // the numbers exchanged.
                if (MiniApplication.getJniApi().sendMsgBuf(type.ordinal(), null, a, b) != SError.SError_OK.ordinal()) {
                    // The reconnect bar is a view, so it is shown from the main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showReconnectBar();
                        }
                    });
                }
            }
        });
    }
}
