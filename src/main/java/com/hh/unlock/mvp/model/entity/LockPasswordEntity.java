package com.hh.unlock.mvp.model.entity;

import java.io.Serializable;

/**
 * Answer of app/locks/lockSingleKey: the signed-in user's password for one lock.
 */
public class LockPasswordEntity implements Serializable {
    /**
     * Null when the answer lacks it; the door screen copies it into DoorEntity.password.
     */
    private String password;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
