package com.dorlebex.minimouse.minimouse.activity;

import android.view.View;

/**
 * Popup item that starts the QR scan, then closes the popup.
 */
class MiniAct$6 implements View.OnClickListener {
    final MiniAct activity;

    MiniAct$6(MiniAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startQrScan();
        activity.popupMenu.dismiss();
    }
}
