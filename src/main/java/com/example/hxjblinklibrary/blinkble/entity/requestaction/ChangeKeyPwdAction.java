package com.example.hxjblinklibrary.blinkble.entity.requestaction;

/**
 * Request to give a password key a new password.
 */
public class ChangeKeyPwdAction extends BlinkyAction {
    /**
     * keyID names the existing key, and password is the new one.
     */
    public int keyID;
    public String password;
}
