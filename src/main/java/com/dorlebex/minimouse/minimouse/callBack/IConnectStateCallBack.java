package com.dorlebex.minimouse.minimouse.callBack;

/**
 * 回调接口
 */

public interface IConnectStateCallBack {
}
