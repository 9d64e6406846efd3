package com.dorlebex.minimouse.minimouse.activity;

import android.content.Intent;
import android.util.Log;

import com.dorlebex.minimouse.minimouse.R;
import com.dorlebex.minimouse.minimouse.Utils.MiniApplication;
import com.dorlebex.minimouse.minimouse.model.Device_Model;
import com.dorlebex.minimouse.minimouse.model.SError;

import java.util.Calendar;

/**
 * Runs on a worker thread; dialog updates go through dialogHandler because they must happen on the
 * main thread.
 */
class MiniAct$5 implements Runnable {
    final MiniAct activity;
    final Device_Model device;

    MiniAct$5(MiniAct activity, Device_Model device) {
        this.activity = activity;
        this.device = device;
    }

    @Override
    public void run() {
        // The native result is an ordinal index into SError.
        SError err = SError.values()[MiniApplication.getJniApi().connectService()];
        // The loading dialog is dismissed half a second later whether the connect worked or not.
        activity.dialogHandler.sendEmptyMessageDelayed(1, 500);
        if (err == SError.SError_OK) {
            device.setUsedDate(Calendar.getInstance());
            MiniApplication.getDeviceManager().setCurrentDevice(device);

            Intent startTouchPadIntent = new Intent(activity, StartActivity.class);
            activity.startActivity(startTouchPadIntent);
        } else {
            Log.d(MiniAct.tag, "Connect device failed." + err.name());
            // Code 2 shows the connection error unless an error dialog is already visible.
            MiniAct.relayDialogMessage(activity, 2, activity.getResources().getString(R.string.connec_error));
        }
    }
}
