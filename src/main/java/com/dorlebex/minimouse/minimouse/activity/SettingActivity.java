/*
 * Settings screen for laser pen sensitivity, a keep-screen-on switch and a sound effect switch,
 * all stored through SharedPreferencesHelper. initView wires the listeners and restores the saved
 * seek bar position (default 50) and both switch states (default on) into the views. A tap on a
 * switch flips the stored boolean and its drawable together. The keep-screen-on switch also
 * acquires or releases the single wake lock held in mWakeLock. The seek bar value is saved only
 * when the user lets go of it; the back and about entries finish the screen or open AboutUsAct.
 */
package com.dorlebex.minimouse.minimouse.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorlebex.minimouse.minimouse.R;
import com.dorlebex.minimouse.minimouse.Utils.SharedPreferencesHelper;
import com.dorlebex.minimouse.minimouse.statics.Constants;
import com.readystatesoftware.systembartint.SystemBarTintManager;

public class SettingActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    @Bind(R.id.btn_back)
    TextView btnBack;
    @Bind(R.id.title)
    TextView titleView;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.laser_pen_sensitivity)
    SeekBar laserPenSensitivity;
    @Bind(R.id.screen_always_on_checkbox)
    TextView screenAlwaysOnCheckbox;
    @Bind(R.id.sound_effect_checkbox)
    TextView soundEffectCheckbox;
    @Bind(R.id.current_version)
    TextView currentVersion;
    @Bind(R.id.activity_setting)
    LinearLayout activitySetting;
    @Bind(R.id.about_us)
    RelativeLayout aboutUs;

    //是否常亮
    private boolean screenAlwaysOn=false;
    //是否有声音
    private boolean soundEffectOn=false;
    /**
     * Null until the first switch toggle; updateWakeLock creates it then and reuses it afterwards.
     */
    private PowerManager.WakeLock mWakeLock;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明导航栏
            setTranslucentFlag(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.color_black);
        }
        initView();
    }

    @Override
    public void onClick(View v)
    {
        // Only the about entry sets intent. The other cases act in place and leave it null, so no
        // activity starts for them.
        Intent intent = null;
        switch (v.getId())
        {
            case R.id.about_us:
                intent = new Intent(this, AboutUsAct.class);
                break;

            case R.id.screen_always_on_checkbox:
                toggleSwitch(screenAlwaysOnCheckbox, Constants.screenAlwaysOnKey);
                break;

            case R.id.sound_effect_checkbox:
                toggleSwitch(soundEffectCheckbox, Constants.soundEffectOpenKey);
                break;

            case R.id.btn_back:
                finish();
                break;

            default:
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Saved once per drag, on release rather than on every progress change, under the same key
        // that restoreSensitivity reads.
        SharedPreferencesHelper.putInt2(this, "LASER_PEN_SENSITIVITY", seekBar.getProgress());
    }

    private void initView()
    {

        btnBack.setOnClickListener(this);
        screenAlwaysOnCheckbox.setOnClickListener(this);
        soundEffectCheckbox.setOnClickListener(this);
        aboutUs.setOnClickListener(this);

        titleView.setText(R.string.setting);
        currentVersion.setText(getVersionName(this));
        restoreSensitivity();
        restoreSwitches();
    }


    // 获取应用版本名
    public static String getVersionName(Context context) {
        // Starts empty, so an exception while reading the package info still returns an empty
        // name; the exception is logged, not thrown.
        String verName = "";
        try {
            verName = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
            // A null or empty versionName also returns an empty string.
            if (verName == null || verName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return verName;
    }

    private void restoreSensitivity() {
        int progress = SharedPreferencesHelper.getInt2(this, "LASER_PEN_SENSITIVITY", 50);
        laserPenSensitivity.setProgress(progress);
        // Attaching the listener after setProgress keeps the restore from triggering the seek bar
        // callbacks.
        laserPenSensitivity.setOnSeekBarChangeListener(this);
    }

    private void restoreSwitches() {
        // Each switch shows as on when its key has never been stored, which matches the default in
        // toggleSwitch.
        screenAlwaysOn = SharedPreferencesHelper.getBoolean(this, Constants.screenAlwaysOnKey, true);
        if (screenAlwaysOn) {
            screenAlwaysOnCheckbox.setBackgroundResource(R.drawable.btn_on);
        }else{
            screenAlwaysOnCheckbox.setBackgroundResource(R.drawable.btn_off);
        }
        soundEffectOn = SharedPreferencesHelper.getBoolean(this, Constants.soundEffectOpenKey, true);
        if (soundEffectOn) {
            soundEffectCheckbox.setBackgroundResource(R.drawable.btn_on);
        }else{
            soundEffectCheckbox.setBackgroundResource(R.drawable.btn_off);
        }
    }

    private void toggleSwitch(TextView checkBox, String key) {
        // Same default as the display: an unset key shows as on.
        boolean open = SharedPreferencesHelper.getBoolean(this, key, true);
        // The drawable shows the new state, the opposite of the stored one: a stored true (or an
        // unset key) turns the view to btn_off and then stores false.
        if (!open) {
            checkBox.setBackgroundResource(R.drawable.btn_on);
        } else {
            checkBox.setBackgroundResource(R.drawable.btn_off);
        }
        SharedPreferencesHelper.putBoolean(this, key, !open);
        // open is the old value, so updateWakeLock receives false when the switch has just been
        // turned on.
        updateWakeLock(key, open);
    }

    private void updateWakeLock(String key, boolean open) {
        // One non-counted wake lock is kept, so turning the switch off releases the lock that
        // turning it on acquired.
        if (mWakeLock == null) {
            PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
            // SCREEN_DIM_WAKE_LOCK keeps the screen on, possibly dimmed, while it is held.
            mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "screen");
            mWakeLock.setReferenceCounted(false);
        }
        // Only the keep-screen-on key touches the lock; a sound effect toggle at most creates the
        // lock above without acquiring it.
        if (key.equals(Constants.screenAlwaysOnKey)) {
            // open false means the switch was just turned on, so the lock is acquired; true means
            // it was just turned off, so the lock is released.
            if (!open) {
                mWakeLock.acquire();
            } else {
                mWakeLock.release();
            }
        }
    }
}
