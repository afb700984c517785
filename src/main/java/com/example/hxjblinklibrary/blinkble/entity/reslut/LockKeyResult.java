/*
 * Describes one lock key as stored on the lock, plus a deleteMode and an isMore flag. The key data
 * covers type, internal ID, app user ID, key number, last-modify timestamp, validity mode, allowed
 * unlock count, start and end times, daily start and end times, and a week mask. Everything is
 * public and mirrored by accessors that only copy values, with no range or consistency checks.
 */
package com.example.hxjblinklibrary.blinkble.entity.reslut;

public class LockKeyResult {
    /**
     * isMore carries no description. Its accessors are isMore() and setMore(boolean), so
     * JavaBeans-style mapping sees a property named more, while direct field access uses isMore.
     */
    public boolean isMore;
    //删除模式
    public int deleteMode;
    //钥匙信息
    // 钥匙类型
    public int keyType;
    //锁内部的ID
    public int keyID;
    //应用程序用户的ID
    public int appUserID;
    //钥匙号码
    public int keyNum;
    //最后更新时间
    public long modifyTimestamp;
    //钥匙的有效模式
    public int vaildMode;
    //有效开锁次数
    public int vaildNumber;
    //有效的开始时间
    public long vaildStartTime;
    //有效结束时间
    public long vaildEndTime;
    //每天的开始时间
    public int dayStartTimes;
    //每天结束时间
    public int dayEndTimes;
    //周掩码
    public int weeks;

    public int getAppUserID() {
        return appUserID;
    }

    public int getDayEndTimes() {
        return dayEndTimes;
    }

    public int getDayStartTimes() {
        return dayStartTimes;
    }

    public int getDeleteMode() {
        return deleteMode;
    }

    public int getKeyID() {
        return keyID;
    }

    public int getKeyNum() {
        return keyNum;
    }

    public int getKeyType() {
        return keyType;
    }

    public long getModifyTimestamp() {
        return modifyTimestamp;
    }

    public long getVaildEndTime() {
        return vaildEndTime;
    }

    public int getVaildMode() {
        return vaildMode;
    }

    public int getVaildNumber() {
        return vaildNumber;
    }

    public long getVaildStartTime() {
        return vaildStartTime;
    }

    public int getWeeks() {
        return weeks;
    }

    /**
     * This is the only boolean getter. It follows the is-prefix convention instead of get.
     */
    public boolean isMore() {
        return isMore;
    }

    public void setAppUserID(int appUserID) {
        this.appUserID = appUserID;
    }

    public void setDayEndTimes(int dayEndTimes) {
        this.dayEndTimes = dayEndTimes;
    }

    public void setDayStartTimes(int dayStartTimes) {
        this.dayStartTimes = dayStartTimes;
    }

    public void setDeleteMode(int deleteMode) {
        this.deleteMode = deleteMode;
    }

    public void setKeyID(int keyID) {
        this.keyID = keyID;
    }

    public void setKeyNum(int keyNum) {
        this.keyNum = keyNum;
    }

    public void setKeyType(int keyType) {
        this.keyType = keyType;
    }

    public void setModifyTimestamp(long modifyTimestamp) {
        this.modifyTimestamp = modifyTimestamp;
    }

    public void setMore(boolean more) {
        isMore = more;
    }

    public void setVaildEndTime(long vaildEndTime) {
        this.vaildEndTime = vaildEndTime;
    }

    public void setVaildMode(int vaildMode) {
        this.vaildMode = vaildMode;
    }

    public void setVaildNumber(int vaildNumber) {
        this.vaildNumber = vaildNumber;
    }

    public void setVaildStartTime(long vaildStartTime) {
        this.vaildStartTime = vaildStartTime;
    }

    public void setWeeks(int weeks) {
        this.weeks = weeks;
    }
}
