package com.dorlebex.minimouse.minimouse.activity;

import android.view.View;

/**
 * Popup item that opens manual connection, then closes the popup.
 */
class MiniAct$7 implements View.OnClickListener {
    final MiniAct activity;

    MiniAct$7(MiniAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.createReconnectBar();
        activity.popupMenu.dismiss();
    }
}
