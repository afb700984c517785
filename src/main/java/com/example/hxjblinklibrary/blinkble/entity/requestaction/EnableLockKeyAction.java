package com.example.hxjblinklibrary.blinkble.entity.requestaction;

/**
 * Request to enable or disable a key, or all keys of an app user.
 */
public class EnableLockKeyAction extends BlinkyAction {
    /**
     * enable set to false disables the selected key. Unset ints stay 0.
     */
    public boolean enable;
    public int appUserID;
    public int keyType;
    public int keyID;
}
