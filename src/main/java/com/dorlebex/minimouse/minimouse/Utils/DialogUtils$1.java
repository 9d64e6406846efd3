package com.dorlebex.minimouse.minimouse.Utils;

import android.app.Dialog;

final class DialogUtils$1 implements Runnable {
    final Dialog dialog;

    DialogUtils$1(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (this.dialog != null && this.dialog.isShowing())
        {
            this.dialog.dismiss();
        }
    }
}
