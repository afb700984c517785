package com.example.hxjblinklibrary.blinkble.entity.requestaction;

public class SyncLockKeyAction extends BlinkyAction {
}
