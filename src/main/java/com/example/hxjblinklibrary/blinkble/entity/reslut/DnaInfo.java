/*
 * Holds the identity and capability data read from a lock. This covers its MAC, device number and
 * type, hardware and software versions, protocol and command-set versions, an AES-128 key string,
 * three authorized-user strings, radio-module type and MAC, function type, volume, user and
 * fingerprint limits, a menu value and a project id. Every field is public and also has a
 * getter/setter pair that only reads or writes that field. Both paths therefore share the same
 * state with no checks on write. toString renders every field into one string.
 */
package com.example.hxjblinklibrary.blinkble.entity.reslut;

/**
 * A field that was never set keeps the Java default: null for the String fields and 0 for the
 * numeric ones. Callers cannot tell that default from a real reported zero.
 */
public class DnaInfo {
    // 设备MAC地址
    public String mac;
    // 设备编号
    public long initTag;
    // 设备类型
    public int deviceType;
    // 硬件版本号
    public String hardWareVer;
    // 软件版本号
    public String softWareVer;
    // app与锁通信使用的协议版本
    public int protocolVer;
    // 设置锁代码集版本
    public int appCmdSets;
    // AES128算法的密钥
    public String dnaAes128Key;
    // 锁授权的三个用户
    public String authorizedRoot;
    /**
     * authorizedUser and authorizedTempUser belong to the three-user group described above,
     * together with authorizedRoot. All three are plain strings, and no format or length is
     * enforced here.
     */
    public String authorizedUser;
    public String authorizedTempUser;
    // 无线模块类型
    public int rFMoudleType;
    // 锁功能类型
    public int lockFunctionType;
    /**
     * maximumVolume has no description of its own. Like the other ints it is only stored and
     * returned, with no range check.
     */
    public int maximumVolume;
    // 锁支持的最大用户数
    public int maximumUserNum;
    /**
     * menuFeature is an undescribed int that is held as is. Any meaning of its value rests with
     * the code that fills or reads it.
     */
    public int menuFeature;
    // 锁支持 指纹的数量
    public int fingerPrintfNum;
    // 项目唯一id
    public long projectID;
    // 射频模块的MAC
    public String RFModuleMac;

    /**
     * Each accessor below only returns or assigns its matching public field. Assigning the field
     * directly and calling the setter have exactly the same effect.
     */
    public int getAppCmdSets() {
        return appCmdSets;
    }

    public String getAuthorizedRoot() {
        return authorizedRoot;
    }

    public String getAuthorizedTempUser() {
        return authorizedTempUser;
    }

    public String getAuthorizedUser() {
        return authorizedUser;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getDnaAes128Key() {
        return dnaAes128Key;
    }

    public int getFingerPrintfNum() {
        return fingerPrintfNum;
    }

    public String getHardWareVer() {
        return hardWareVer;
    }

    public long getInitTag() {
        return initTag;
    }

    public int getLockFunctionType() {
        return lockFunctionType;
    }

    public String getMac() {
        return mac;
    }

    public int getMaximumUserNum() {
        return maximumUserNum;
    }

    public int getMaximumVolume() {
        return maximumVolume;
    }

    public int getMenuFeature() {
        return menuFeature;
    }

    public long getProjectID() {
        return projectID;
    }

    public int getProtocolVer() {
        return protocolVer;
    }

    /**
     * The accessor names keep the field spellings, so getRFModuleMac and getrFMoudleType expose
     * the properties RFModuleMac and rFMoudleType. Any name-based mapping must use those exact
     * names.
     */
    public String getRFModuleMac() {
        return RFModuleMac;
    }

    public String getSoftWareVer() {
        return softWareVer;
    }

    public int getrFMoudleType() {
        return rFMoudleType;
    }

    public void setAppCmdSets(int appCmdSets) {
        this.appCmdSets = appCmdSets;
    }

    public void setAuthorizedRoot(String authorizedRoot) {
        this.authorizedRoot = authorizedRoot;
    }

    public void setAuthorizedTempUser(String authorizedTempUser) {
        this.authorizedTempUser = authorizedTempUser;
    }

    public void setAuthorizedUser(String authorizedUser) {
        this.authorizedUser = authorizedUser;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setDnaAes128Key(String dnaAes128Key) {
        this.dnaAes128Key = dnaAes128Key;
    }

    public void setFingerPrintfNum(int fingerPrintfNum) {
        this.fingerPrintfNum = fingerPrintfNum;
    }

    public void setHardWareVer(String hardWareVer) {
        this.hardWareVer = hardWareVer;
    }

    public void setInitTag(long initTag) {
        this.initTag = initTag;
    }

    public void setLockFunctionType(int lockFunctionType) {
        this.lockFunctionType = lockFunctionType;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMaximumUserNum(int maximumUserNum) {
        this.maximumUserNum = maximumUserNum;
    }

    public void setMaximumVolume(int maximumVolume) {
        this.maximumVolume = maximumVolume;
    }

    public void setMenuFeature(int menuFeature) {
        this.menuFeature = menuFeature;
    }

    public void setProjectID(long projectID) {
        this.projectID = projectID;
    }

    public void setProtocolVer(int protocolVer) {
        this.protocolVer = protocolVer;
    }

    public void setRFModuleMac(String RFModuleMac) {
        this.RFModuleMac = RFModuleMac;
    }

    public void setSoftWareVer(String softWareVer) {
        this.softWareVer = softWareVer;
    }

    public void setrFMoudleType(int rFMoudleType) {
        this.rFMoudleType = rFMoudleType;
    }

    @Override
    public String toString() {
        // Lists the fields in declaration order, quoting the String fields, so a null string
        // prints as 'null' inside the quotes. dnaAes128Key is included, which means any log of
        // this string also holds that key text.
        return "DnaInfo{" +
                "mac='" + mac + '\'' +
                ", initTag=" + initTag +
                ", deviceType=" + deviceType +
                ", hardWareVer='" + hardWareVer + '\'' +
                ", softWareVer='" + softWareVer + '\'' +
                ", protocolVer=" + protocolVer +
                ", appCmdSets=" + appCmdSets +
                ", dnaAes128Key='" + dnaAes128Key + '\'' +
                ", authorizedRoot='" + authorizedRoot + '\'' +
                ", authorizedUser='" + authorizedUser + '\'' +
                ", authorizedTempUser='" + authorizedTempUser + '\'' +
                ", rFMoudleType=" + rFMoudleType +
                ", lockFunctionType=" + lockFunctionType +
                ", maximumVolume=" + maximumVolume +
                ", maximumUserNum=" + maximumUserNum +
                ", menuFeature=" + menuFeature +
                ", fingerPrintfNum=" + fingerPrintfNum +
                ", projectID=" + projectID +
                ", RFModuleMac='" + RFModuleMac + '\'' +
                '}';
    }
}
