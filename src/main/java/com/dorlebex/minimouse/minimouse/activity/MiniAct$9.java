package com.dorlebex.minimouse.minimouse.activity;

import android.os.Handler;
import android.os.Message;

import com.dorlebex.minimouse.minimouse.Utils.DialogUtils;

/**
 * Main-thread dialog control: 1 dismisses loading, 2 shows an error once, 3 shows loading.
 */
class MiniAct$9 extends Handler {
    final MiniAct activity;

    MiniAct$9(MiniAct activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                DialogUtils.dismissDialog(activity.loadingDialog);
                break;
            case 2:
                if (activity.messageDialog == null || !activity.messageDialog.isShowing())
                    activity.messageDialog = DialogUtils.showErrorDialog(activity, (String) msg.obj);
                break;
            case 3:
                activity.loadingDialog = DialogUtils.showLoadingDialog(activity, (String) msg.obj);
                break;
        }
    }
}
