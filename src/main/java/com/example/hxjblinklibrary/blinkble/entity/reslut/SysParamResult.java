/*
 * A plain holder for the lock's system parameters. Its fields are public and have setters but no
 * getters, so readers use the fields directly. Every int field starts at 0 and sysTime starts at
 * null until the parser sets them.
 */
package com.example.hxjblinklibrary.blinkble.entity.reslut;

/**
 * The lock's system parameters, as SysParamParser reads them.
 */
public class SysParamResult {
    /**
     * lockOpen through isLockCap, with systemLanguage, have the same names and int type as fields
     * of SetSysParamAction, so a read result can be copied into a set request field for field.
     */
    public int lockOpen;
    public int normallyOpen;
    public int isSound;
    public int sysVolume;
    public int isTamperWarn;
    public int isLockCoreWarn;
    public int isLock;
    public int isLockCap;
    /**
     * From initStatus onward, except for systemLanguage, the fields have no counterpart in
     * SetSysParamAction.
     */
    public int initStatus;
    /**
     * The only field held as text; every other field is an int.
     */
    public String sysTime;
    public int timezoneOffset;
    public int electricNum;
    public int noPowerOpenNo;
    public int noOpenKey;
    public int normallyOpenFlag;
    public int isLockFlag;
    public int bigBoltFlag;
    public int boltFlag;
    public int isNoOpenFlag;
    public int coreFlag;
    public int systemLanguage;
    public int isCover;
    public int isClose;

    /**
     * Each setter only stores its argument; none of them checks the range, so values stay exactly
     * as the parser passes them.
     */
    public void setLockOpen(int lockOpen) {
        this.lockOpen = lockOpen;
    }

    public void setNormallyOpen(int normallyOpen) {
        this.normallyOpen = normallyOpen;
    }

    public void setIsSound(int isSound) {
        this.isSound = isSound;
    }

    public void setSysVolume(int sysVolume) {
        this.sysVolume = sysVolume;
    }

    public void setIsTamperWarn(int isTamperWarn) {
        this.isTamperWarn = isTamperWarn;
    }

    public void setIsLockCoreWarn(int isLockCoreWarn) {
        this.isLockCoreWarn = isLockCoreWarn;
    }

    public void setIsLock(int isLock) {
        this.isLock = isLock;
    }

    public void setIsLockCap(int isLockCap) {
        this.isLockCap = isLockCap;
    }

    public void setInitStatus(int initStatus) {
        this.initStatus = initStatus;
    }

    public void setSysTime(String sysTime) {
        this.sysTime = sysTime;
    }

    public void setTimezoneOffset(int timezoneOffset) {
        this.timezoneOffset = timezoneOffset;
    }

    public void setElectricNum(int electricNum) {
        this.electricNum = electricNum;
    }

    public void setNoPowerOpenNo(int noPowerOpenNo) {
        this.noPowerOpenNo = noPowerOpenNo;
    }

    public void setNoOpenKey(int noOpenKey) {
        this.noOpenKey = noOpenKey;
    }

    public void setNormallyOpenFlag(int normallyOpenFlag) {
        this.normallyOpenFlag = normallyOpenFlag;
    }

    public void setIsLockFlag(int isLockFlag) {
        this.isLockFlag = isLockFlag;
    }

    public void setBigBoltFlag(int bigBoltFlag) {
        this.bigBoltFlag = bigBoltFlag;
    }

    public void setBoltFlag(int boltFlag) {
        this.boltFlag = boltFlag;
    }

    public void setIsNoOpenFlag(int isNoOpenFlag) {
        this.isNoOpenFlag = isNoOpenFlag;
    }

    public void setCoreFlag(int coreFlag) {
        this.coreFlag = coreFlag;
    }

    public void setSystemLanguage(int systemLanguage) {
        this.systemLanguage = systemLanguage;
    }

    public void setIsCover(int isCover) {
        this.isCover = isCover;
    }

    public void setIsClose(int isClose) {
        this.isClose = isClose;
    }
}
