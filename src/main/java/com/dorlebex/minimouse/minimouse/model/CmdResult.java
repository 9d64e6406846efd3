/*
 * Holds one server reply to a command: which command type it answers, an SError outcome and a
 * string return value, all filled in through setters after the empty constructor.
 */
package com.dorlebex.minimouse.minimouse.model;

//服务器回复的命令结果
public class CmdResult {
    private CmdType cmdType;//一些指令完成后会返回结果，此是返回结果的指令类型
    private SError err;//进行一些操作的结果
    private String retVal;

    public CmdResult() {
    }

    public CmdType getCmdType() {
        return cmdType;
    }

    public void setCmdType(CmdType cmdType) {
        this.cmdType = cmdType;
    }

    public SError getErr() {
        return err;
    }

    public void setErr(SError err) {
        this.err = err;
    }

    public String getRetVal() {
        return retVal;
    }

    public void setRetVal(String retVal) {
        this.retVal = retVal;
    }
}
