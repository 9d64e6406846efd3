package com.dorlebex.minimouse.minimouse.model;

/**
 * 解锁状态
 */
public enum UnlockState {

    /**
     * 加锁
     */
    IS_LOCKED,

    /**
     * 解锁成功
     */
    UNLOCK_SUCCESS,

    /**
     * 解锁失败
     */
    UNLOCK_FAILED,

    /**
     * 未知状态
     */
    UNKNOWN
}
