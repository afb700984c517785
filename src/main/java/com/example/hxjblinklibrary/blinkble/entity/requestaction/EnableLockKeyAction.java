package com.example.hxjblinklibrary.blinkble.entity.requestaction;

public class EnableLockKeyAction extends BlinkyAction {
}
