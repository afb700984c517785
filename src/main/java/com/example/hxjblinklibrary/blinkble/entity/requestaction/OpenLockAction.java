/*
 * Holds one integer of business flags for an open-lock request, which stays 0 until
 * setBussinessFlags is called.
 */
package com.example.hxjblinklibrary.blinkble.entity.requestaction;

public class OpenLockAction extends BlinkyAction {
    public int bussinessFlags = 0;

    public void setBussinessFlags(int bussinessFlags) {
        this.bussinessFlags = bussinessFlags;
    }

    public int getBussinessFlags() {
        return bussinessFlags;
    }
}
