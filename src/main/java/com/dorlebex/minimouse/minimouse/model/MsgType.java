package com.dorlebex.minimouse.minimouse.model;

/**
 * Groups are mouse, keyboard and light. Code using ordinal() depends on this order, so add new
 * types at the end of their group with care.
 */
public enum MsgType {
    MsgType_Mouse_LeftSingleTap,    //单击左键
    MsgType_Mouse_LeftDoubleTap,    //双击左键
    MsgType_Mouse_LeftThreeTap,     //三击左键
    MsgType_Mouse_RightSingleTap,   //单击右键
    MsgType_Mouse_MidSingleTap,     //单击中键
    MsgType_Mouse_Move,             //移动
    MsgType_Mouse_Drag,             //拖动
    MsgType_Mouse_WheelMove,        //滚轮

    MsgType_KB_InputChar,           //键盘输入
    MsgType_KB_Return,              //键盘回车
    MsgType_KB_Del,                 //键盘删除
    MsgType_KB_Up,                  //键盘上
    MsgType_KB_Down,                //键盘下
    MsgType_KB_Left,                //键盘左
    MsgType_KB_Right,               //键盘右
    MsgType_KB_Space,               //键盘空格
    MsgType_KB_iTunesSpace,
    MsgType_KB_Lager,               //键盘放大
    MsgType_KB_Low,                 //键盘缩小
    MsgType_KB_Pre,                 //上一首
    MsgType_KB_Next,                //下一首

    MsgType_Light_ON,               //点亮
    MsgType_Light_OFF,              //关闭
    MsgType_Light_Switch,           //切换背景色
    MsgType_Light_Move,             //移动
}
