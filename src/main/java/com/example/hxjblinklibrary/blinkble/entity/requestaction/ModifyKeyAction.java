package com.example.hxjblinklibrary.blinkble.entity.requestaction;

/**
 * Request to change when a key is valid. Fields are public, as in AddLockKeyAction.
 */
public class ModifyKeyAction extends BlinkyAction {
    /**
     * Plain ints with no setters or checks. Any field left unset stays 0.
     */
    public int keyType;
    public int keyID;
    public int modifyTimestamp;
    public int validStartTime;
    public int validEndTime;
    public int week;
    public int dayStartTimes;
    public int dayEndTimes;
    public int vaildNumber;
}
