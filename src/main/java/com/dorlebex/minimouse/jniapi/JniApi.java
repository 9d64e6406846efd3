/*
 * Exposes the native connection and input functions of the miniApi library, which the static
 * initializer loads before any of them can run; CmdRequest maps the int returned by connectService
 * onto SError by ordinal.
 */
package com.dorlebex.minimouse.jniapi;

import android.content.Context;

public class JniApi {
    private Context context;

    public JniApi(Context context) {
        this.context = context;
    }

    public native int connectService();

    public native int testConnect(String address);

    public native void setConnectIP(String address);

    public native int pptExec(int code);

    public native int lightSize(int r, boolean b);

    public native int lightColor(int color, boolean b);

    public native int sendKeyCode(int code);

    public native int sendMsgBuf(int type, String text, int x, int y);

    public native void closeService();

    static
    {
        // 加载 JNI 库文件
        System.loadLibrary("miniApi");
    }
}
