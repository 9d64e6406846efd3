/*
 * Runs the presenter remote screen. Touches on pptTouch drive either slide paging or a pointer
 * light on the connected computer, and the header buttons close the session, choose light colour
 * and size, or send screen-blanking keys. onCreate starts a one-second Timer, attaches the touch
 * listeners and loads saved settings after ButterKnife.bind, because those steps use the bound
 * views. Remote calls go through MiniApplication.getJniApi(), some on the main thread and some on
 * new threads or the inherited executor, and failures are reported with sendMessage so uiHandler
 * handles them on the main thread. isLightOn, isColorConfig and selectedColorIndex are shared
 * between the long-press runnable and the touch handlers, and several methods read and write the
 * colour index saved under LIGHT_COLOR.
 */
package com.dorlebex.minimouse.minimouse.activity;

import android.app.Dialog;
import android.app.Service;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlebex.minimouse.minimouse.R;
import com.dorlebex.minimouse.minimouse.Utils.DialogUtils;
import com.dorlebex.minimouse.minimouse.Utils.MiniApplication;
import com.dorlebex.minimouse.minimouse.Utils.SharedPreferencesHelper;
import com.dorlebex.minimouse.minimouse.Utils.SoundEffectUtils;
import com.dorlebex.minimouse.minimouse.Utils.StringUtils;
import com.dorlebex.minimouse.minimouse.model.CmdType;
import com.dorlebex.minimouse.minimouse.model.MsgType;
import com.dorlebex.minimouse.minimouse.model.SError;
import com.dorlebex.minimouse.minimouse.model.SysType;
import com.dorlebex.minimouse.minimouse.statics.Constants;
import com.dorlebex.minimouse.minimouse.view.IOSDialog;
import com.dorlebex.minimouse.minimouse.view.TipDialog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Presenter screen for a laser-pointer style remote. Swipes page the remote, a long press toggles
 * the light, and the clock counts the session time. Failures of any remote call are routed through
 * uiHandler to show the reconnect bar on the UI thread.
 */
public class PPTActivity extends BaseActivity implements View.OnLongClickListener, View.OnTouchListener {

    @Bind(R.id.ppt_close)
    TextView pptClose;
    @Bind(R.id.ppt_time)
    TextView pptTime;
    @Bind(R.id.ppt_setting)
    TextView pptSetting;
    @Bind(R.id.ppt_touch)
    RelativeLayout pptTouch;
    @Bind(R.id.ppt_white)
    TextView pptWhite;
    @Bind(R.id.ppt_black)
    TextView pptBlack;
    @Bind(R.id.activity_ppt)
    LinearLayout activityPpt;
    static String TAG = PPTActivity.class.getSimpleName();
    /**
     * Multiplier applied to pointer movement deltas; loadSettings replaces it from the saved
     * sensitivity.
     */
    private float scale = 1.0f;
    /**
     * Incremented on the Timer thread and read on the main thread by updateTimeText.
     */
    int elapsedSeconds;
    boolean isLightOn;
    /**
     * Raw screen coordinates of the last ACTION_DOWN; swipe direction and long-press cancellation
     * are measured from this point.
     */
    float downRawX;
    float downRawY;
    /**
     * Previous pointer position used for per-move deltas; touchDown resets it to the down point
     * and touchUp zeroes it while the light is on.
     */
    float lastX;
    float lastY;
    /**
     * Null until loadSettings runs; the vibration message in uiHandler uses it.
     */
    Vibrator vibrator = null;
    Timer timer = new Timer();
    IOSDialog colorDialog;
    /**
     * Colour picked in the dialog; swatch clicks update it and the confirm button compares it with
     * the saved value.
     */
    int colorIndex;
    boolean isSoundOn;
    TimerTask timeTask;
    /**
     * True from a long press that turns the light on until the finger lifts; during that time
     * vertical drags choose a colour instead of moving the light.
     */
    boolean isColorConfig;
    /**
     * Colour index last sent while dragging in colour selection; touchUp saves it as LIGHT_COLOR.
     */
    int selectedColorIndex;
    /**
     * Built once in getLongPressRunnable so postDelayed and removeCallbacks always refer to the
     * same instance.
     */
    Runnable longPressRunnable;
    /**
     * Colour values passed to lightColor, indexed 0 to 7 in the same order as the color_1 to
     * color_8 swatches and the colorDrawable backgrounds.
     */
    int[] lightColors = new int[]{16646144, 65281, 254, 4132160, 15674076, 126719, 16772660, 324011};
    Dialog errorDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ppt);
        ButterKnife.bind(this);

        // These run after ButterKnife.bind because bindTouchListeners and loadSettings use the
        // bound views.
        startTimer();
        bindTouchListeners();
        loadSettings();
    }


    /**
     * Created as a field of the activity, so it is bound to the main looper; messages from
     * sendMessage and the Timer, and the posted long-press runnable, all run on the main thread
     * here.
     */
    Handler uiHandler = new Handler() {
        // Counts consecutive lightSize failures across size messages; any success resets it to 0.
        int retryCount = 0;

        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                // set the light size
                case 65541:
                    // msg.obj holds the size as a boxed Integer, posted from the seek bar
                    // listener.
                    final int size = (int) msg.obj;
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on the executor so the remote call leaves the main thread. The
                            // reconnect message is posted only when failures in a row exceed 20,
                            // that is on the 21st, so isolated failures while dragging are
                            // tolerated.
                            int lightSize = MiniApplication.getJniApi().lightSize(size, true);
                            Log.d("Send Command", "run: lightSize " + size);
                            if (lightSize == SError.SError_OK.ordinal()) {
                                retryCount = 0;
                            } else if (++retryCount > 20) {
                                PPTActivity.this.sendMessage(65540, "");
                            }
                        }
                    });
                    break;
                // set the light color
                case 65542:
                    // msg.obj is an index into lightColors, and the colour is looked up on the
                    // main thread before the remote call is queued.
                    final int color = lightColors[(int) msg.obj];
                    Log.d("Send Command", "run: lightColor " + msg.what + " : " + msg.obj);
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            if (MiniApplication.getJniApi().lightColor(color, true) != SError.SError_OK.ordinal()) {
                                PPTActivity.this.sendMessage(65540, "");
                            }
                        }
                    });
                    // The flag and the setting button background change at once, without waiting
                    // for the remote result.
                    isLightOn = true;
                    pptSetting.setBackgroundResource(colorDrawable(colorIndex));
                    break;
                // long press feedback
                case 65539:
                    // A 200 ms vibration, posted by the long-press runnable.
                    vibrator.vibrate(200);
                    break;
                // connection error
                case 65540:
                    showReconnectBar();
                    break;
                case 65536:
                    // Calls connectService on the main thread and, only on failure, shows an error
                    // dialog with msg.obj as its text, keeping it in errorDialog.
                    if (MiniApplication.getJniApi().connectService() != SError.SError_OK.ordinal()) {
                        errorDialog = DialogUtils.showErrorDialog(PPTActivity.this, (String) msg.obj);
                    }
                    break;
                // timer tick
                case 65538:
                    updateTimeText();
                    break;
                case -100:
                    Toast.makeText(PPTActivity.this, "test : " + msg.arg1, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Handles the four buttons wired by the ViewBinder, dispatching on the view id.
     */
    @Override
    @OnClick
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ppt_close:
                confirmClose();
                break;
            case R.id.ppt_setting:
                showColorDialog();
                break;
            case R.id.ppt_white:
                sendWhiteScreenKey();
                break;
            case R.id.ppt_black:
                sendBlackScreenKey();
                break;
            default:
                break;
        }
    }

    Handler commandHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // arg1 is read as a CmdType ordinal and what as an SError ordinal, both used directly
            // as array indexes.
            CmdType type = CmdType.values()[msg.arg1];
            SError e = SError.values()[msg.what];
            Log.d(TAG, type.name() + " " + e.name());
            // Any error posts the reconnect message; on success only PPT_EXEC does more than log,
            // finishing the activity.
            if (e != SError.SError_OK) {
                Log.d(TAG, e.name());
                PPTActivity.this.sendMessage(65540, "");

            } else {
                switch (type) {
                    case PPT_EXEC:
                        finish();
                        Log.d(TAG, "PPT_EXEC success.");
                        break;
                    case LIGHT_COLOR:
                        Log.d(TAG, "light color success.");
                        break;
                    case LIGHT_SIZE:
                        Log.d(TAG, "light size success.");
                        break;

                }
            }
        }
    };

    @Override
    public boolean onLongClick(View v) {
        return false;
    }

    /**
     * Returning true consumes every event, so the view's own click and long-click detection never
     * runs; the long press is timed instead by the runnable that touchDown posts.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDown(event);
                break;
            case MotionEvent.ACTION_UP:
                touchUp(event);
                break;

            case MotionEvent.ACTION_MOVE:
                touchMove(event);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Asks for confirmation; on confirm it turns the light off, then calls pptExec(0) and finishes
     * only if that returns SError_OK, otherwise posting the reconnect message and staying open.
     * Both remote calls run on the main thread inside the click callback.
     */
    private void confirmClose() {
        Log.d(TAG, "pptClose: ");
        final TipDialog dialog = new TipDialog(this);
        dialog.setMessage(getString(R.string.sure_end));
        dialog.setOnSureClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                MiniApplication.getJniApi().sendMsgBuf(MsgType.MsgType_Light_OFF.ordinal(), null, 0, 0);
                if (MiniApplication.getJniApi().pptExec(0) != SError.SError_OK.ordinal()) {
                    sendMessage(65540, "");
                } else {
                    finish();
                }

            }
        });
        dialog.setOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the task and the Timer stops further ticks from being scheduled.
        timeTask.cancel();
        timer.cancel();
        // Light-off runs on a separate thread so destruction does not wait for the remote call; a
        // failure still posts to uiHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (MiniApplication.getJniApi().sendMsgBuf(MsgType.MsgType_Light_OFF.ordinal(), null, 0, 0) != SError.SError_OK.ordinal()) {
                    sendMessage(65540, "");
                }
                isLightOn = false;

            }
        }).start();
        super.onDestroy();
    }


    private void loadSettings() {
        // The sound flag defaults to on and the colour index to 0, the first swatch.
        isSoundOn = SharedPreferencesHelper.getBoolean(this, Constants.soundEffectOpenKey, true);
        int i = SharedPreferencesHelper.getInt2(MiniApplication.getInstance(), "LIGHT_COLOR", 0);
        pptSetting.setBackgroundResource(colorDrawable(i));
        // Sensitivity maps linearly onto scale: the default 50 gives (50 + 25) / 50 = 1.5, and 0
        // gives 0.5.
        scale = (SharedPreferencesHelper.getInt2(this, "LASER_PEN_SENSITIVITY", 50) + 25) / 50.0f;
        vibrator = (Vibrator) getApplication().getSystemService(Service.VIBRATOR_SERVICE);
    }

    private void bindTouchListeners() {
        pptTouch.setOnTouchListener(this);
        pptTouch.setOnLongClickListener(this);
    }


    private void startTimer() {
        // Reset before scheduling, so the displayed time counts seconds since onCreate.
        elapsedSeconds = 0;
        timeTask = new TimerTask() {
            @Override
            public void run() {
                elapsedSeconds = elapsedSeconds + 1;
                uiHandler.sendEmptyMessage(65538);
            }
        };
        // First tick after 1 s, then once per second. run() executes on the Timer thread, so the
        // text update is handed to uiHandler.
        timer.schedule(timeTask, 1000, 1000);
    }


    private void showColorDialog() {
        // The dialog is built once and reused, but each call re-reads LIGHT_SIZE, re-highlights
        // the swatches and replaces the seek bar and button listeners.
        if (colorDialog == null) {
            colorDialog = new IOSDialog(this, R.layout.ios_dialog_color);
        }
        Window window = colorDialog.getWindow();
        SeekBar seekBar = (SeekBar) window.findViewById(R.id.seek_bar);
        // The saved size defaults to 20 when none has been stored.
        final int lightSize = SharedPreferencesHelper.getInt2(MiniApplication.getInstance(), "LIGHT_SIZE", 20);
        seekBar.setProgress(lightSize);
        TextView button = (TextView) window.findViewById(R.id.btn_sure);
        TextView pptColorHelpText = (TextView) window.findViewById(R.id.ppt_color_help);
        this.bindHelpListener(pptColorHelpText);
        this.initColorDialog(window);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int lastProgress = 0;
            final int initialProgress = lightSize;

            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                // Skips the progress equal to the size at open, then sends only multiples of 4,
                // offset by 4: progress 12 sends 16, and 13 sends nothing. For non-negative
                // progress, (i + 4) % 4 equals i % 4.
                if (initialProgress != i) {
                    if ((i + 4) % 4 == 0) {
                        sendMessage(65541, i + 4);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

                // Touching the bar restores the button background for the saved colour and turns
                // the light on by sending the raw progress, without the +4 offset, on the main
                // thread.
                int i = SharedPreferencesHelper.getInt2(MiniApplication.getInstance(), "LIGHT_COLOR", 0);
                pptSetting.setBackgroundResource(colorDrawable(i));
                int progress = seekBar.getProgress() ;
                if (MiniApplication.getJniApi().lightSize(progress, true) != SError.SError_OK.ordinal()) {
                    sendMessage(65540, "");
                }
                isLightOn = true;
            }


            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only the final position is saved, so the next opening starts from it.
                int progress = seekBar.getProgress();
                SharedPreferencesHelper.putInt2(MiniApplication.getInstance(), "LIGHT_SIZE", progress);
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes colorIndex back only when the stored LIGHT_COLOR differs; swatch clicks
                // already store it as they happen.
                int i = SharedPreferencesHelper.getInt2(MiniApplication.getInstance(), "LIGHT_COLOR", 0);
                if (i != colorIndex) {
                    SharedPreferencesHelper.putInt2(MiniApplication.getInstance(), "LIGHT_COLOR", colorIndex);
                }
                colorDialog.dismiss();

            }
        });
        colorDialog.show();
    }

    private void bindHelpListener(TextView pptColorHelpText) {
        pptColorHelpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private void initColorDialog(final Window window) {
        // Starts from the saved colour, gives its swatch the white ring and clears the others,
        // then installs one shared listener on all eight swatches.
        colorIndex = SharedPreferencesHelper.getInt2(MiniApplication.getInstance(), "LIGHT_COLOR", 0);
        for (int i = 0; i < lightColors.length; i++) {
            LinearLayout colorView = findColorLayout(window, i);
            if (i == colorIndex) {
                colorView.setBackgroundResource(R.drawable.shap_circular_white);
                pptSetting.setBackgroundResource(colorDrawable(colorIndex));
            } else {
                colorView.setBackgroundResource(R.drawable.shape_translate);
            }
        }

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared listener finds the clicked swatch by comparing ids, highlights it,
                // saves it at once and posts the colour message, so each tap applies the colour
                // remotely without waiting for confirm.
                for (int i = 0; i < lightColors.length; i++) {
                    LinearLayout colorView = findColorLayout(window, i);
                    if (v.getId() == colorView.getId()) {
                        colorIndex = i;
                        colorView.setBackgroundResource(R.drawable.shap_circular_white);
                        SharedPreferencesHelper.putInt2(MiniApplication.getInstance(), "LIGHT_COLOR", colorIndex);
                        sendMessage(65542, colorIndex);
                    } else {
                        colorView.setBackgroundResource(R.drawable.shape_translate);
                    }
                }
            }
        };

        for (int i = 0; i < lightColors.length; i++) {
            LinearLayout colorView = findColorLayout(window, i);
            colorView.setOnClickListener(onClickListener);
        }
    }

    private void sendBlackScreenKey() {
        // Sends a key code chosen by the current device's SysType; any other system type sends
        // nothing.
        if (MiniApplication.getDeviceManager().getCurrentDevice().getSysType() == SysType.SysType_Win) {
            int keyCode = 66;
            if (MiniApplication.getJniApi().sendKeyCode(keyCode) != SError.SError_OK.ordinal()) {
                sendMessage(65540, "");
            }
        } else if (MiniApplication.getDeviceManager().getCurrentDevice().getSysType() == SysType.SysType_OSX) {
            // On OSX the pointer is first moved by (50, 50), and the key is sent whatever that
            // call returns.
            MiniApplication.getJniApi().sendMsgBuf(MsgType.MsgType_Mouse_Move.ordinal(), null, 50, 50);
            int keyCode = 11;
            if (MiniApplication.getJniApi().sendKeyCode(keyCode) != SError.SError_OK.ordinal()) {
                sendMessage(65540, "");
            }

        }
    }

    /**
     * Follows the same pattern as sendBlackScreenKey, with different key codes.
     */
    private void sendWhiteScreenKey() {

        if (MiniApplication.getDeviceManager().getCurrentDevice().getSysType() == SysType.SysType_Win) {
            int keyCode = 87;
            if (MiniApplication.getJniApi().sendKeyCode(keyCode) != SError.SError_OK.ordinal()) {
                sendMessage(65540, "");
            }
        } else if (MiniApplication.getDeviceManager().getCurrentDevice().getSysType() == SysType.SysType_OSX) {
            MiniApplication.getJniApi().sendMsgBuf(MsgType.MsgType_Mouse_Move.ordinal(), null, 50, 50);
            int keyCode = 13;
            if (MiniApplication.getJniApi().sendKeyCode(keyCode) != SError.SError_OK.ordinal()) {
                sendMessage(65540, "");
            }

        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    final void updateTimeText() {
        pptTime.setText(formatTime(elapsedSeconds));
    }

    /**
     * Splits a second count into hours, minutes and seconds: 3725 gives 1, 2 and 5, each passed
     * through StringUtils.padTwoDigits and joined with colons.
     */
    private String formatTime(int timer) {
        int hour = timer / 60 / 60;
        int minute = timer / 60 % 60;
        int second = timer % 60;
        String hourString = StringUtils.padTwoDigits(hour);
        String minuteString = StringUtils.padTwoDigits(minute);
        String secondString = StringUtils.padTwoDigits(second);
        return hourString + ":" + minuteString + ":" + secondString;
    }


    /**
     * Records the down point for both swiping and pointer movement, and schedules the long-press
     * runnable for 1 s later; lifting, or moving beyond 30 px, removes it first.
     */
    void touchDown(MotionEvent event) {
        downRawX = event.getRawX();
        downRawY = event.getRawY();
        lastX = downRawX;
        lastY = downRawY;
        uiHandler.postDelayed(getLongPressRunnable(), 1000);
        Log.d(TAG, "actionDown: isLightOn = " + isLightOn + " isColorConfig = " + isColorConfig);
    }

    void touchUp(MotionEvent event) {
        Log.d(TAG, "actionUp: isLightOn = " + isLightOn + " isColorConfig = " + isColorConfig);
        // Lifting before 1 s has passed cancels the pending long press.
        uiHandler.removeCallbacks(getLongPressRunnable());
        // Ends colour selection started by a long press: the colour last reached by dragging
        // becomes the saved LIGHT_COLOR.
        if (isColorConfig) {
            isColorConfig = false;
            SharedPreferencesHelper.putInt2(MiniApplication.getInstance(), "LIGHT_COLOR", selectedColorIndex);
            pptSetting.setBackgroundResource(colorDrawable(selectedColorIndex));
        }

        // With the light off, a vertical swipe of more than 50 px pages. Down at y=800 and up at
        // y=700 gives 100 and sends KB_Up, up at y=900 gives -100 and sends KB_Down, and anything
        // within ±50 sends nothing. Horizontal movement is ignored.
        if (!isLightOn) {
            if (downRawY - event.getRawY() > 50) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (MiniApplication.getJniApi().sendMsgBuf(MsgType.MsgType_KB_Up.ordinal(), null, 0, 0) != SError.SError_OK.ordinal()) {
                            sendMessage(65540, "");
                        }
                    }
                }).start();
            } else if (downRawY - event.getRawY() < -50) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (MiniApplication.getJniApi().sendMsgBuf(MsgType.MsgType_KB_Down.ordinal(), null, 0, 0) != SError.SError_OK.ordinal()) {
                            sendMessage(65540, "");
                        }

                    }
                }).start();
            }
        } else {
            // With the light on, lifting only zeroes the last position; touchDown sets it again
            // before the next move.
            lastX = 0;
            lastY = 0;
        }

    }

    void touchMove(MotionEvent event) {
        if (isLightOn) {
            if (isColorConfig) {
                // lastY is not advanced in this branch, so the offset is measured from the down
                // point. lightColor is sent on the main thread only when the derived index
                // changes.
                int y = (int) (event.getRawY() - lastY);
                Log.d(TAG, "actionMove: " + y );
                int colorIndex = colorIndexFor(y);
                Log.d(TAG, "actionMove colorIndex: " + colorIndex);
                if (selectedColorIndex != colorIndex) {
                    selectedColorIndex = colorIndex;
                    if (MiniApplication.getJniApi().lightColor(lightColors[colorIndex], true) != SError.SError_OK.ordinal()) {
                        sendMessage(65540, "");
                    }
                }
            } else {
                // Otherwise the light moves by the raw delta since the previous event times scale:
                // a 10 px move with scale 1.5 sends 15, and the (int) casts truncate toward zero.
                int x = (int) (event.getRawX() - lastX);
                int y = (int) (event.getRawY() - lastY);
                if (MiniApplication.getJniApi().sendMsgBuf(MsgType.MsgType_Light_Move.ordinal(), null, (int) (x * scale), (int) (y * scale)) != SError.SError_OK.ordinal()) {
                    sendMessage(65540, "");
                }
                lastX = event.getRawX();
                lastY = event.getRawY();
            }
        }
        // Moving more than 30 px on either axis from the down point cancels the pending long
        // press, whether or not the light is on.
        if (Math.abs(downRawY - event.getRawY()) > 30 || Math.abs(downRawX - event.getRawX()) > 30) {
            uiHandler.removeCallbacks(getLongPressRunnable());
        }
    }

    /**
     * The runnable runs on the main thread 1 s after a down that has not moved far. It flips
     * isLightOn, plays the press sound when enabled and posts the vibration message. Turning the
     * light on starts colour selection and sends colour, then light-on, from a new thread; turning
     * it off sends light-off from a new thread.
     */
    private Runnable getLongPressRunnable() {
        if (longPressRunnable == null) {
            longPressRunnable = new Runnable() {
                @Override
                public void run() {

                    isLightOn = !isLightOn;
                    SoundEffectUtils.playSound(PPTActivity.this, R.raw.press, isSoundOn);
                    sendMessage(65539, 0);
                    if (isLightOn) {
                        isColorConfig = true;
                        // Lifting without a drag keeps the saved colour.
                        selectedColorIndex = SharedPreferencesHelper.getInt2(MiniApplication.getInstance(), "LIGHT_COLOR", 0);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // The saved colour is sent before the light is switched on, and
                                // only the light-on result is checked.
                                int i = SharedPreferencesHelper.getInt2(MiniApplication.getInstance(), "LIGHT_COLOR", 0);
                                MiniApplication.getJniApi().lightColor(lightColors[i], true);
                                Log.d(TAG, "set color" + lightColors[i]);

                                if (MiniApplication.getJniApi().sendMsgBuf(MsgType.MsgType_Light_ON.ordinal(), null, 0, 0) != SError.SError_OK.ordinal()) {
                                    sendMessage(65540, "");
                                }
                            }
                        }).start();
                    } else {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (MiniApplication.getJniApi().sendMsgBuf(MsgType.MsgType_Light_OFF.ordinal(), null, 0, 0) != SError.SError_OK.ordinal()) {
                                    sendMessage(65540, "");
                                }
                            }
                        }).start();
                    }
                }
            };
        }
        return longPressRunnable;
    }


    /**
     * Every caller, including worker threads, funnels through uiHandler, so handling runs on the
     * main thread.
     */
    private void sendMessage(int type, Object obj) {
        // obj carries boxed ints such as sizes and colour indexes, which uiHandler casts back.
        Message message = Message.obtain();
        message.what = type;
        message.obj = obj;
        uiHandler.sendMessage(message);
    }


    /**
     * Maps index 0 to 7 onto swatch ids color_1 to color_8; any other value falls back to color_1.
     */
    private LinearLayout findColorLayout(final Window window, int i) {
        int resId = R.id.color_1;
        switch (i) {
            case 1:
                resId = R.id.color_2;
                break;
            case 2:
                resId = R.id.color_3;
                break;
            case 3:
                resId = R.id.color_4;
                break;
            case 4:
                resId = R.id.color_5;
                break;
            case 5:
                resId = R.id.color_6;
                break;
            case 6:
                resId = R.id.color_7;
                break;
            case 7:
                resId = R.id.color_8;
                break;
        }
        LinearLayout colorView = (LinearLayout) window.findViewById(resId);
        return colorView;
    }

    /**
     * Maps index 0 to 7 onto the matching round colour drawables; any other value falls back to
     * the first.
     */
    private int colorDrawable(int i) {
        int drawable = R.drawable.shap_circular_light_color1;
        switch (i) {
            case 1:
                drawable = R.drawable.shap_circular_light_color2;
                break;
            case 2:
                drawable = R.drawable.shap_circular_light_color3;
                break;
            case 3:
                drawable = R.drawable.shap_circular_light_color4;
                break;
            case 4:
                drawable = R.drawable.shap_circular_light_color5;
                break;
            case 5:
                drawable = R.drawable.shap_circular_light_color6;
                break;
            case 6:
                drawable = R.drawable.shap_circular_light_color7;
                break;
            case 7:
                drawable = R.drawable.shap_circular_light_color8;
                break;
        }
        return drawable;
    }
    /**
     * Offsets within ±20 px keep the saved index. Beyond that, each 40 px steps one colour,
     * cycling every 320 px, and the direction is ignored. With dy=-150 and a saved index of 2: 150
     * - 20 = 130, 130 % 320 = 130, 130 / 40 + 1 = 4, and (4 + 2) % 8 = 6. The step is 1 to 8, so a
     * step of 8 lands back on the saved index.
     */
    private int colorIndexFor(int dy) {
        int resultIndex = SharedPreferencesHelper.getInt2(MiniApplication.getInstance(), "LIGHT_COLOR", 0);
        int i = Math.abs(dy);
        if (i >20) {
            i = i -20;
            int index = i % 320;
            int offset = index / 40 + 1;
            resultIndex = (offset + resultIndex) % 8;
        }
        return resultIndex;
    }
}
