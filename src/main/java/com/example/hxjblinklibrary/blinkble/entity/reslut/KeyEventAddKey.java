/*
 * Holds the three int values reported when a key is added to the lock: its type, its group ID and
 * its ID within that group. The public fields and plain getter/setter pairs add no validation, and
 * unset values read as 0.
 */
package com.example.hxjblinklibrary.blinkble.entity.reslut;

public class KeyEventAddKey {
    // 被新增钥匙类型
    public int keyType;
    // 被新增钥匙的组ID
    public int operKeyGroupId;
    // 被新增钥匙在组内的ID
    public int addLockKeyId;

    public int getAddLockKeyId() {
        return addLockKeyId;
    }

    public int getKeyType() {
        return keyType;
    }

    public int getOperKeyGroupId() {
        return operKeyGroupId;
    }

    public void setAddLockKeyId(int addLockKeyId) {
        this.addLockKeyId = addLockKeyId;
    }

    public void setKeyType(int keyType) {
        this.keyType = keyType;
    }

    public void setOperKeyGroupId(int operKeyGroupId) {
        this.operKeyGroupId = operKeyGroupId;
    }
}
