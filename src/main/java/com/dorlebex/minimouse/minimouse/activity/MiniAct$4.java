package com.dorlebex.minimouse.minimouse.activity;

import android.widget.RelativeLayout;

import com.dorlebex.minimouse.minimouse.R;
import com.dorlebex.minimouse.minimouse.Utils.SoundEffectUtils;

/**
 * Adds the point to the layout and plays the sound, run one second after the point is created.
 */
class MiniAct$4 implements Runnable {
    final MiniAct activity;
    final RelativeLayout point;

    MiniAct$4(MiniAct activity, RelativeLayout point) {
        this.activity = activity;
        this.point = point;
    }

    @Override
    public void run() {
        SoundEffectUtils.playSound(activity, R.raw.sonar_pop, activity.soundEnabled);
        activity.absoluteLayout.addView(point);
    }
}
