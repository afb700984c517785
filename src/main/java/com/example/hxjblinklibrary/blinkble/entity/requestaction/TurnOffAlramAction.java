package com.example.hxjblinklibrary.blinkble.entity.requestaction;

/**
 * Request to silence an alarm of the given type.
 */
public class TurnOffAlramAction extends BlinkyAction {
    /**
     * Defaults to 0 when unset.
     */
    public int alarmType;
}
