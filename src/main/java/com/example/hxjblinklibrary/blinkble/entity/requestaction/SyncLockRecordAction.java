package com.example.hxjblinklibrary.blinkble.entity.requestaction;

public class SyncLockRecordAction extends BlinkyAction {
}
