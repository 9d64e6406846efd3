package com.dorlebex.minimouse.minimouse.model;

/**
 * SError_OK is not the first constant. Test for it by name, not by ordinal zero.
 */
public enum SError {
    SError_Unknow,              //未知错误
    SError_OK,                  //正确
    SError_IP,                  //ip错误
    SError_CreateTCPSocket,//创建TCP socket失败
    SError_BindTCPSocket,  //绑定监听socket失败
    SError_ListenSocket,        //监听socket失败
    SError_ConnService,         //连接服务器失败
    SError_RecvHead,            //接收响应包头失败
    SError_RecvBody,            //接收响应包体失败
    SError_SendResponse,        //发送响应失败
    SError_SendHead,            //发送消息头失败
    SError_SendBody,            //发送内容包失败
    SError_RecvResponse,        //接收响应失败

    /**
     * The entries below concern the UDP socket and the broadcast path.
     */
    SError_CreateUDPSocket,     //创建UDP Socket失败
    SError_BindUDPSocket,       //绑定UDP Socket失败
    SError_SendBoardcast,       //发送广播包失败
    SError_SendRequest ,        //发送请求失败
    SError_ContentNULL,         //Content错误
    SError_ContentCreateFail,   //创建Content错误

}
