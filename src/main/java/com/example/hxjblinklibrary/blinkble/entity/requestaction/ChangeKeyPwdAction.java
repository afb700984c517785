package com.example.hxjblinklibrary.blinkble.entity.requestaction;

public class ChangeKeyPwdAction extends BlinkyAction {
}
