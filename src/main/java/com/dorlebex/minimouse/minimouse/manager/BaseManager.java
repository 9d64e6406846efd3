/*
 * Common manager base that adds nothing beyond the empty connect-state callback type.
 */
package com.dorlebex.minimouse.minimouse.manager;

import com.dorlebex.minimouse.minimouse.callBack.IConnectStateCallBack;

public class BaseManager implements IConnectStateCallBack {
}
