package com.example.hxjblinklibrary.blinkble.entity.requestaction;

/**
 * Request for the lock's keys of one type (0 for all), from key number keyNum on.
 */
public class SyncLockKeyAction extends BlinkyAction {
    public int keyType;
    /**
     * Both default to 0, which asks for every type from key number 0.
     */
    public int keyNum;
}
