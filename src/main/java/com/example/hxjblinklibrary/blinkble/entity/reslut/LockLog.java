package com.example.hxjblinklibrary.blinkble.entity.reslut;

/**
 * A record of the older log format; no parser fills it yet.
 */
public class LockLog {
}
