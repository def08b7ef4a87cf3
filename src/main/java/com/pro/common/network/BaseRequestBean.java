package com.pro.common.network;

import com.pro.common.base.bean.BaseBean;

/**
 * Fields sent with every request; subclasses fill them in their constructors.
 */
public class BaseRequestBean extends BaseBean {
    /**
     * Every field is a String and stays null until its setter runs. Only uid can be read back
     * here.
     */
    private String uid;
    private String pkg;
    private String version;
    private String versionname;
    private String devicekey;
    private String ip;
    private String uniqueid;
    private String channel;
    private String brand;
    private String model;
    private String manufacturer;
    private String osversion;
    private String timestamp;
    private String env;
    private String devicetoken;

    /**
     * The only getter, so uid is the one field other code can check after filling.
     */
    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersionname(String versionname) {
        this.versionname = versionname;
    }

    public void setDevicekey(String devicekey) {
        this.devicekey = devicekey;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setUniqueid(String uniqueid) {
        this.uniqueid = uniqueid;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setOsversion(String osversion) {
        this.osversion = osversion;
    }

    /**
     * Kept as a String, so the caller decides its unit and format.
     */
    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setEnv(String env) {
        this.env = env;
    }

    public void setDevicetoken(String devicetoken) {
        this.devicetoken = devicetoken;
    }
}
