package com.hubcloud.adhubsdk;

/** STAND-IN for AdHub (not served): the answer to NativeAd.loadAd. */
public interface NativeAdListener {
    void onAdLoaded(NativeAdResponse response);

    void onAdFailed(int errorCode);
}
