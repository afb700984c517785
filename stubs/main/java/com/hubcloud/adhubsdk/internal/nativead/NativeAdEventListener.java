package com.hubcloud.adhubsdk.internal.nativead;

/** STAND-IN for AdHub (not served): what a tapped ad tells the app. */
public interface NativeAdEventListener {
    void onAdWasClicked();

    void onAdWillLeaveApplication();
}
