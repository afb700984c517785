package com.example.hxjblinklibrary.blinkble.entity.requestaction;

/**
 * Request for the lock's records from record number logIndex on.
 */
public class SyncLockRecordAction extends BlinkyAction {
    /**
     * Defaults to 0, which asks for records from number 0 on.
     */
    public int logIndex;
}
