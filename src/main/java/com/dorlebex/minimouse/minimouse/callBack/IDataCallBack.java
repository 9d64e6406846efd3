/*
 * Empty callback type for data events; it declares no methods.
 */
package com.dorlebex.minimouse.minimouse.callBack;

public interface IDataCallBack {
}
