/*
 * Holds two parallel sets of unlock data, marked by the suffixes 1 and 2. Each set has a key ID,
 * an unlock type, a user type and a linked app user ID. The fields are public and mirrored by
 * accessors that only read or write them.
 */
package com.example.hxjblinklibrary.blinkble.entity.reslut;

/**
 * The two sets are independent ints with no link enforced between them. A set that is never filled
 * stays at 0 in all four fields.
 */
public class KeyEventUnLock {
    // 开锁ID1
    public int keyId1;
    // 开锁类型1
    public int keyType1;
    // 用户类型1
    public int keyUserType1;
    // 关联APP用户ID1
    public int appUserId1;
    // 开锁ID2
    public int keyId2;
    // 开锁类型2
    public int keyType2;
    // 用户类型2
    public int keyUserType2;
    // 关联APP用户ID2
    public int appUserId2;

    public int getAppUserId1() {
        return appUserId1;
    }

    public int getAppUserId2() {
        return appUserId2;
    }

    public int getKeyId1() {
        return keyId1;
    }

    public int getKeyId2() {
        return keyId2;
    }

    public int getKeyType1() {
        return keyType1;
    }

    public int getKeyType2() {
        return keyType2;
    }

    public int getKeyUserType1() {
        return keyUserType1;
    }

    public int getKeyUserType2() {
        return keyUserType2;
    }

    public void setAppUserId1(int appUserId1) {
        this.appUserId1 = appUserId1;
    }

    public void setAppUserId2(int appUserId2) {
        this.appUserId2 = appUserId2;
    }

    public void setKeyId1(int keyId1) {
        this.keyId1 = keyId1;
    }

    public void setKeyId2(int keyId2) {
        this.keyId2 = keyId2;
    }

    public void setKeyType1(int keyType1) {
        this.keyType1 = keyType1;
    }

    public void setKeyType2(int keyType2) {
        this.keyType2 = keyType2;
    }

    public void setKeyUserType1(int keyUserType1) {
        this.keyUserType1 = keyUserType1;
    }

    public void setKeyUserType2(int keyUserType2) {
        this.keyUserType2 = keyUserType2;
    }
}
