package com.dorlebex.minimouse.minimouse.activity;

import com.dorlebex.minimouse.minimouse.model.Device_Model;
import com.dorlebex.minimouse.minimouse.view.LoginDialog;

/**
 * Connects on a confirmed password; otherwise closes the login dialog and shows the password
 * error.
 */
class MiniAct$1 implements LoginDialog.OnClickOKListener {
    final MiniAct activity;
    final Device_Model device;

    MiniAct$1(MiniAct activity, Device_Model device) {
        this.activity = activity;
        this.device = device;
    }

    @Override
    public void onResult(boolean result) {
        if (result) {
            activity.connectDevice(device);
            activity.loginDialog.dismiss();
        } else {
            activity.loginDialog.dismiss();
            activity.showPwdErrorDialog();
        }
    }
}
