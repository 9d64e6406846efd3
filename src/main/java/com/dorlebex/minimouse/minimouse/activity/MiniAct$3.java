package com.dorlebex.minimouse.minimouse.activity;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.dorlebex.minimouse.minimouse.R;
import com.dorlebex.minimouse.minimouse.Utils.StringUtils;
import com.dorlebex.minimouse.minimouse.manager.Scaner;
import com.dorlebex.minimouse.minimouse.model.Device_Model;
import com.dorlebex.minimouse.minimouse.model.SysType;

/**
 * Tapping a point connects only to Windows or macOS devices; pending scan results are cleared
 * first so they cannot interfere.
 */
class MiniAct$3 implements View.OnClickListener {
    final MiniAct activity;
    final Device_Model device;

    MiniAct$3(MiniAct activity, Device_Model device) {
        this.activity = activity;
        this.device = device;
    }

    @Override
    public void onClick(View view) {
        Log.d(MiniAct.tag, "Click device");
        if (device.getSysType().equals(SysType.SysType_OSX) || device.getSysType().equals(SysType.SysType_Win)) {
            Scaner.getInstance(activity, activity.scanHandler).clearPendingIps();
            if (StringUtils.isEmpty(device.getPwd())) {
                // Code 3 shows the loading dialog that the connect thread later dismisses with
                // code 1.
                MiniAct.relayDialogMessage(activity, 3, "");
                activity.connectDevice(device);
            } else {
                activity.showLoginDialog(device);
            }
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.not_support_device), Toast.LENGTH_SHORT).show();
        }
    }
}
