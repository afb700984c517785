package com.example.hxjblinklibrary.blinkble.entity.requestaction;

public class TurnOffAlramAction extends BlinkyAction {
}
