package com.example.hxjblinklibrary.blinkble.entity.requestaction;

import java.io.Serializable;

/**
 * Base of the command actions: the lock to reach and how to authenticate with it.
 */
public class BlinkyAction implements Serializable {
    public BlinkyAuthAction baseAuthAction;

    public BlinkyAuthAction getBaseAuthAction() {
        return baseAuthAction;
    }

    public void setBaseAuthAction(BlinkyAuthAction baseAuthAction) {
        this.baseAuthAction = baseAuthAction;
    }

    /**
     * Throws NullPointerException while baseAuthAction is unset, so set it before any command
     * reads the version.
     */
    public int getBleProtocolVer() {
        return baseAuthAction.getBleProtocolVer();
    }
}
