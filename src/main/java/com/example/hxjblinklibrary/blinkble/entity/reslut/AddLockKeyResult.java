/*
 * A plain holder for the lock's answer to adding a key: three int fields, each with a direct
 * getter and setter, all 0 until set.
 */
package com.example.hxjblinklibrary.blinkble.entity.reslut;

/**
 * The lock's answer to adding a key.
 */
public class AddLockKeyResult {
    public int lockKeyId;
    public int authorTimes;
    public int authorNum;

    public int getLockKeyId() {
        return lockKeyId;
    }

    public void setLockKeyId(int lockKeyId) {
        this.lockKeyId = lockKeyId;
    }

    public int getAuthorTimes() {
        return authorTimes;
    }

    public void setAuthorTimes(int authorTimes) {
        this.authorTimes = authorTimes;
    }

    public int getAuthorNum() {
        return authorNum;
    }

    public void setAuthorNum(int authorNum) {
        this.authorNum = authorNum;
    }
}
