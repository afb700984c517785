/*
 * Holds the values for one system-parameter command, read through getters that each return their
 * field unchanged. Int fields stay 0 and adminPassword stays null unless a caller assigns them, so
 * every value the lock should receive must be filled in. As with every BlinkyAction,
 * baseAuthAction must be set before getBleProtocolVer is called.
 */
package com.example.hxjblinklibrary.blinkble.entity.requestaction;

/**
 * Lock configuration (cmdType other than 2) or motor parameters (cmdType 2). Fields are public, so
 * setters are optional.
 */
public class SetSysParamAction extends BlinkyAction {
    /**
     * Picks which group of fields counts, as the class comment says; the fields of the other group
     * keep whatever values they hold.
     */
    public int cmdType;
    public String adminPassword;
    /**
     * lockOpen through isLockCap, with systemLanguage, have the same names and int type as fields
     * of SysParamResult, so values read from the lock can be copied across one for one.
     */
    public int lockOpen;
    public int normallyOpen;
    public int isSound;
    public int sysVolume;
    public int isTamperWarn;
    public int isLockCoreWarn;
    public int isLock;
    public int isLockCap;
    public int systemLanguage;
    public int setFlag;
    public int unLockDirection;
    public int tongueLockTime;
    public int squareTongueBlockingCurrentLevel;
    public int squareTongueExcerciseTime;
    public int squareTongueHold;
    public int setKeyTriggerTime;
    public int tongueUlockTime;
    public int lockWaitTime;

    /**
     * Each getter returns its field as stored, with no range check or conversion.
     */
    public int getCmdType() {
        return cmdType;
    }

    public String getAdminPassword() {
        return adminPassword;
    }

    public int getLockOpen() {
        return lockOpen;
    }

    public int getNormallyOpen() {
        return normallyOpen;
    }

    public int getIsSound() {
        return isSound;
    }

    public int getSysVolume() {
        return sysVolume;
    }

    public int getIsTamperWarn() {
        return isTamperWarn;
    }

    public int getIsLockCoreWarn() {
        return isLockCoreWarn;
    }

    public int getIsLock() {
        return isLock;
    }

    public int getIsLockCap() {
        return isLockCap;
    }

    public int getSystemLanguage() {
        return systemLanguage;
    }

    public int getSetFlag() {
        return setFlag;
    }

    public int getUnLockDirection() {
        return unLockDirection;
    }

    public int getTongueLockTime() {
        return tongueLockTime;
    }

    public int getSquareTongueBlockingCurrentLevel() {
        return squareTongueBlockingCurrentLevel;
    }

    public int getSquareTongueExcerciseTime() {
        return squareTongueExcerciseTime;
    }

    public int getSquareTongueHold() {
        return squareTongueHold;
    }

    public int getSetKeyTriggerTime() {
        return setKeyTriggerTime;
    }

    public int getTongueUlockTime() {
        return tongueUlockTime;
    }

    public int getLockWaitTime() {
        return lockWaitTime;
    }
}
