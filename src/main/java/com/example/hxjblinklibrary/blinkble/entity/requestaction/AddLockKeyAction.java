/*
 * Holds the settings for a key to be added to a lock as plain int fields plus a password string,
 * each reachable through a public field, a setter and a getter. Callers fill it through the
 * setters and read values back through the getters. getFlag derives one bit mask from three of the
 * mode fields, so it reflects whatever those fields hold at the moment it is called.
 */
package com.example.hxjblinklibrary.blinkble.entity.requestaction;

import java.io.Serializable;

public class AddLockKeyAction extends BlinkyAction implements Serializable {
    /**
     * Starts at 0. Every other int field also starts at the Java default of 0, and password starts
     * at null, until a setter runs.
     */
    public int addedKeyID = 0; // 4 bytes
    public int addedAppUserID; // 4 bytes
    public int status;
    public int authorMode;
    public int modifyTimestamp;
    public int week;
    public int dayStartTimes;
    public int dayEndTimes;
    public int vaildMode;
    public int validStartTime;
    public int validEndTime;
    public int vaildNumber;
    public int localRemoteMode;
    public int addedKeyType;
    public String password;

    public void setAddedKeyID(int addedKeyID) {
        this.addedKeyID = addedKeyID;
    }

    public void setAddedKeyType(int addedKeyType) {
        this.addedKeyType = addedKeyType;
    }

    /**
     * Stores into addedAppUserID rather than a separate group field, so the value comes back
     * through getAddedAppUserID.
     */
    public void setAddedKeyGroupID(int addedAppUserID) {
        this.addedAppUserID = addedAppUserID;
    }

    public void setAuthorMode(int authorMode) {
        this.authorMode = authorMode;
    }

    public void setModifyTimestamp(int modifyTimestamp) {
        this.modifyTimestamp = modifyTimestamp;
    }

    public void setVaildNumber(int vaildNumber) {
        this.vaildNumber = vaildNumber;
    }

    public void setLocalRemoteMode(int localRemoteMode) {
        this.localRemoteMode = localRemoteMode;
    }

    public void setDayEndTimes(int dayEndTimes) {
        this.dayEndTimes = dayEndTimes;
    }

    public void setDayStartTimes(int dayStartTimes) {
        this.dayStartTimes = dayStartTimes;
    }

    public void setValidEndTime(int validEndTime) {
        this.validEndTime = validEndTime;
    }

    public void setValidStartTime(int validStartTime) {
        this.validStartTime = validStartTime;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public void setVaildMode(int vaildMode) {
        this.vaildMode = vaildMode;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getAddedKeyID() {
        return addedKeyID;
    }

    public int getAddedAppUserID() {
        return addedAppUserID;
    }

    public int getAuthorMode() {
        return authorMode;
    }

    public int getModifyTimestamp() {
        return modifyTimestamp;
    }

    public int getVaildNumber() {
        return vaildNumber;
    }

    public int getLocalRemoteMode() {
        return localRemoteMode;
    }

    public int getDayEndTimes() {
        return dayEndTimes;
    }

    public int getDayStartTimes() {
        return dayStartTimes;
    }

    public int getValidEndTime() {
        return validEndTime;
    }

    public int getValidStartTime() {
        return validStartTime;
    }

    public int getWeek() {
        return week;
    }

    public int getVaildMode() {
        return vaildMode;
    }

    public int getStatus() {
        return status;
    }

    public int getAddedKeyType() {
        return addedKeyType;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Sets bit 0 when localRemoteMode is 1, bit 1 when authorMode is 1 and bit 2 when vaildMode is
     * 1; any other value, such as 2, adds nothing. Example: localRemoteMode 1, authorMode 0 and
     * vaildMode 1 give 1 | 0 | 4 = 5, and the result always lies between 0 and 7.
     */
    public int getFlag() {
        return (getLocalRemoteMode() == 1 ? 1 : 0) | (getAuthorMode() == 1 ? 1 << 1 : 0) | (getVaildMode() == 1 ? 1 << 2 : 0);
    }
}
