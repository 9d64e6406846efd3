package com.dorlebex.minimouse.jniapi;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dorlebex.minimouse.minimouse.model.SError;

class CmdRequest$1 implements Runnable {
    Handler handler;
    CmdRequest request;

    @Override
    public void run() {
        Message msg = new Message();
        msg.arg1 = request.cmdType.ordinal();
        msg.obj = request.runCommand();
        int out = request.getRequsestResult();
        if(out < SError.values().length && out >= 0)
        {
            SError err = SError.values()[out];
            Log.d(CmdRequest.TAG, err.name());
            msg.what = err.ordinal();
            Log.d(CmdRequest.TAG, "sendMessage");
            handler.sendMessage(msg);
        }else
        {
            Log.d(CmdRequest.TAG, "run: result out of index " + out);
            SError err = SError.SError_OK;
            msg.what = err.ordinal();
            Log.d(CmdRequest.TAG, "sendMessage");
            handler.sendMessage(msg);
        }
    }
}
