/*
 * Holds the fields of one delete request, which are read back through getters when the request is
 * built. Like every BlinkyAction, it needs baseAuthAction set before getBleProtocolVer is called,
 * because that getter dereferences it.
 */
package com.example.hxjblinklibrary.blinkble.entity.requestaction;

/**
 * Request to delete a key from a lock.
 */
public class DelLockKeyAction extends BlinkyAction {
    public int deleteMode;
    public int deleteAPPUserID;
    public int deleteKeyType;
    public int deleteKeyID;
    /**
     * Card number or password as text; it stays null unless assigned.
     */
    public String cardNumOrPsw;

    public int getDeleteMode() {
        return deleteMode;
    }

    public void setDeleteMode(int deleteMode) {
        this.deleteMode = deleteMode;
    }

    public int getDeleteAPPUserID() {
        return deleteAPPUserID;
    }

    public int getDeleteKeyType() {
        return deleteKeyType;
    }

    public void setDeleteKeyType(int deleteKeyType) {
        this.deleteKeyType = deleteKeyType;
    }

    public int getDeleteKeyID() {
        return deleteKeyID;
    }

    public void setDeleteKeyID(int deleteKeyID) {
        this.deleteKeyID = deleteKeyID;
    }

    public String getCardNumOrPsw() {
        return cardNumOrPsw;
    }
}
