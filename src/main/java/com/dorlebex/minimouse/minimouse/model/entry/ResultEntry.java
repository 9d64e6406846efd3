package com.dorlebex.minimouse.minimouse.model.entry;

/**
 * Reply of the licence server: code 0 means unlocked, msg is the server's reason.
 */
public class ResultEntry {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        // A null msg prints as msg='null'.
        return "ResultEntry{code=" + code + ", msg='" + msg + "'}";
    }
}
