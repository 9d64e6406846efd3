/*
 * Describes one remote device: its address, name, system type, login name, password, home
 * directory and last-used date. Strings default to empty and the system type to SysType_Unknown.
 * The class is Serializable, and toString and equals each cover only some of the fields.
 */
package com.dorlebex.minimouse.minimouse.model;

import java.io.Serializable;
import java.util.Calendar;

public class Device_Model implements Serializable {
    private String ip = "";
    private String name = "";
    private SysType sysType = SysType.SysType_Unknown;
    private String userName = "";
    private String pwd = "";
    private String homeDir = "";
    /**
     * Has no default, so it stays null until set; it is left out of both toString and equals.
     */
    private Calendar usedDate;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public SysType getSysType() {
        return sysType;
    }

    public void setSysType(SysType sysType) {
        this.sysType = sysType;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getHomeDir() {
        return homeDir;
    }

    public void setHomeDir(String homeDir) {
        this.homeDir = homeDir;
    }

    public Calendar getUsedDate() {
        return usedDate;
    }

    public void setUsedDate(Calendar usedDate) {
        this.usedDate = usedDate;
    }

    @Override
    public String toString() {
        return "Device_Model{" +
                "ip='" + ip + '\'' +
                ", name='" + name + '\'' +
                ", sysType=" + sysType +
                ", userName='" + userName + '\'' +
                ", pwd='" + pwd + '\'' +
                '}';
    }

    /**
     * Two models are equal when name, ip, sysType, pwd and userName all match; homeDir and
     * usedDate are ignored, and null or any other type gives false.
     */
    @Override
    public boolean equals(Object o) {
        boolean b = false;
        if (o != null && o instanceof Device_Model) {
            Device_Model dm = (Device_Model) o;
            // Each getter's value has equals called on it, so none of these five fields may be set
            // to null before comparing; the empty-string defaults keep an untouched model
            // comparable.
            b = getName().equals(dm.getName()) &&
                    getIp().equals(dm.getIp()) &&
                    getSysType().equals(dm.getSysType()) &&
                    getPwd().equals(dm.getPwd()) &&
                    getUserName().equals(dm.getUserName());
        }
        return b;
    }
}
