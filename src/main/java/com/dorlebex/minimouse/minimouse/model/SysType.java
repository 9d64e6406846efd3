/*
 * Lists the system types a device can report; Device_Model starts with SysType_Unknown.
 */
package com.dorlebex.minimouse.minimouse.model;

public enum SysType {
    SysType_Unknown,
    SysType_IOS,
    SysType_OSX,
    SysType_Win,
    SysType_Android,
}
