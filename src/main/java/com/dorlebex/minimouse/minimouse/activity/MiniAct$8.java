package com.dorlebex.minimouse.minimouse.activity;

import android.view.View;

/**
 * The activity field is never set here, so this listener needs it assigned before use.
 */
class MiniAct$8 implements View.OnClickListener {
    MiniAct activity;
    @Override
    public void onClick(View view) {
        activity.startQrScan();
    }
}
