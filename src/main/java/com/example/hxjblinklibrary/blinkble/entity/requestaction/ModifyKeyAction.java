package com.example.hxjblinklibrary.blinkble.entity.requestaction;

public class ModifyKeyAction extends BlinkyAction {
}
