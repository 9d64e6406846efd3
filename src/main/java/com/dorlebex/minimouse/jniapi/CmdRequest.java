/*
 * Runs one remote-control command through native code and reports how it went as a CmdResult. A
 * request holds a command type and a parameter map. For CONNECT_SERVICE, execute asks the shared
 * JniApi to connect. For any other type, execute calls runCommand, which dispatches to one of this
 * class's native methods, then reads the native status with getRequsestResult and maps it onto
 * SError by ordinal. PostResultTask does the same dispatch and status read but delivers the
 * outcome as a Handler Message instead of a return value.
 */
package com.dorlebex.minimouse.jniapi;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dorlebex.minimouse.minimouse.Utils.MiniApplication;
import com.dorlebex.minimouse.minimouse.model.CmdResult;
import com.dorlebex.minimouse.minimouse.model.CmdType;
import com.dorlebex.minimouse.minimouse.model.SError;

import java.util.Map;

public class CmdRequest {

    static String TAG = "CmdRequest";
    CmdType cmdType;
    /**
     * Entries are read with the Integer keys 0 and 1, so callers fill the map as position-to-value
     * pairs; the value types expected there depend on the command.
     */
    private Map params;

    public CmdRequest(CmdType type, Map params) {
        cmdType = type;
        this.params = params;
    }

    /**
     * Works synchronously on the calling thread, so it blocks for as long as the native call
     * takes.
     */
    public CmdResult execute() {
        CmdResult result = new CmdResult();
        int out = 0;
        SError err = SError.SError_OK;
        result.setCmdType(cmdType);
        if(cmdType == CmdType.CONNECT_SERVICE) {
            out = MiniApplication.getJniApi().connectService();
            // Codes from 0 to SError.values().length - 1 pick the constant with that ordinal;
            // anything else, such as -1, becomes SError_Unknow.
            result.setErr(out < SError.values().length && out >= 0 ? SError.values()[out] : SError.SError_Unknow);
        } else {
            Object obj = runCommand();
            // Read only after runCommand returns, the same order PostResultTask uses.
            out = getRequsestResult();
            if(out < SError.values().length && out >= 0) {
                result.setErr(SError.values()[out]);
            } else {
                Log.d(TAG, "run: result out of index " + out);
                result.setErr(SError.SError_OK);
            }

            // Only GET_DEVICE_INFO yields a non-null object, and it is a String, so this cast
            // holds for every case in runCommand.
            if(obj != null) {
                result.setRetVal((String) obj);
            }
        }

        return  result;
    }

    /**
     * Returns null for every command except GET_DEVICE_INFO; a command type with no case here does
     * nothing and also returns null.
     */
    final Object runCommand(){
        Object obj = null;
        switch (cmdType) {
            case OPEN_URL:
                // Only OPEN_URL accepts a null map; the other cases unbox values from params, so
                // they need the map and their entries to be present.
                if(params == null) {
                    break;
                }
                String url = (String) params.get(0);
                openUrl(url);
                break;
            case SEND_KEY_CODE:
                int code = (Integer) params.get(0);
                sendKeyCode(code);
                break;
            case PPT_EXEC:
                int code2 = (Integer) params.get(0);
                Log.d("", "before pptExec " +  System.currentTimeMillis());
                pptExec(code2);
                Log.d("", "after pptExec " +  System.currentTimeMillis());
                break;
            case LIGHT_SIZE:
                int code4 = (Integer) params.get(0);
                boolean b4 = (Boolean) params.get(1);
                lightSize(code4, b4);
                break;
            case LIGHT_COLOR:
                int code5 = (Integer) params.get(0);
                boolean b5 = (Boolean) params.get(1);
                lightColor(code5, b5);
                break;
            case GET_DEVICE_INFO:
                String cmd = (String) params.get(0);
                byte[] type = (byte[]) params.get(1);
                String str = getDeviceInfo(cmd, type);
                // The returned string is the command, then a fixed separator, then the native
                // reply.
                cmd = cmd + "^_7" + str;
                obj = cmd;
                break;
        }
        return obj;
    }

    public native void openUrl(String str);

    public native void sendKeyCode(int code);

    public native void pptExec(int code);

    public native void lightSize(int r, boolean b);

    public native void lightColor(int color, boolean b);

    public native int getRequsestResult();

    public native String getDeviceInfo(String str, byte[] type);

    /**
     * Runs when the class is initialized, before any native method here can be called; JniApi's
     * native methods come from the same library.
     */
    static
    {
        // 加载 JNI 库文件
        System.loadLibrary("miniApi");
    }

    /**
     * Posts the outcome to handler instead of returning it: arg1 carries the command ordinal, obj
     * carries the GET_DEVICE_INFO string or null, and what carries the SError ordinal, with an
     * out-of-range code sent as SError_OK.
     */
    static class PostResultTask implements Runnable {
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
}
