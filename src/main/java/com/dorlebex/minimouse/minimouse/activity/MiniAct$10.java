package com.dorlebex.minimouse.minimouse.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * Both scan-found IPs and QR-scan IPs lead to the same device-info request; other message codes
 * are ignored.
 */
class MiniAct$10 extends Handler {
    final MiniAct activity;

    MiniAct$10(MiniAct activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 131073:
                Log.d(MiniAct.tag, "Message received: " + msg.obj);
                String e = (String) msg.obj;
                MiniAct.relayDeviceInfoRequest(activity, e);
                break;
            case 131076:
                String ip = (String) msg.obj;
                MiniAct.relayDeviceInfoRequest(activity, ip);
                break;
        }
    }
}
