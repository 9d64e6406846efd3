package com.dorlebex.minimouse.minimouse.model;

//向服务器发送的指令
public enum CmdType {
    /**
     * ordinal() follows declaration order, so add new commands at the end if ordinals ever cross
     * the wire.
     */
    CONNECT_SERVICE,//连接服务器
    CLOSE_SERVICE,
    OPEN_URL,//打开网址
    SEND_KEY_CODE,//发送键盘命令
    PPT_EXEC,//PPT控制
    LIGHT_SIZE,
    LIGHT_COLOR,
    GET_RESULT,
    FREE_REQUEST,//体验请求
    GET_DEVICE_INFO,//获取设备信息


}
