package com.hubcloud.adhubsdk;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * STAND-IN for AdHub's native ad (not served). There is no ad network here: loadAd answers "no
 * fill" on the main thread, unless a test gave a fill beforehand with {@link #fill}.
 */
public class NativeAd {
    public static final int ERROR_NOT_INITIALISED = 1;
    public static final int ERROR_NO_FILL = 3;
    private static final Queue<NativeAdResponse> FILLS = new ArrayDeque<>();
    private final NativeAdListener listener;

    /** adUnitId: the ad slot (AppLifecyclesImpl.ADV_ID); the plain SDK serves every slot alike. */
    public NativeAd(String adUnitId, NativeAdListener listener) {
        this.listener = listener;
    }

    /** For tests: the next loadAd answers with this ad. */
    public static synchronized void fill(NativeAdResponse response) {
        FILLS.add(response);
    }

    private static synchronized NativeAdResponse nextFill() {
        return FILLS.poll();
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            NativeAdResponse response = AdHub.isInitialised() ? nextFill() : null;
            if (response != null) listener.onAdLoaded(response);
            else listener.onAdFailed(AdHub.isInitialised() ? ERROR_NO_FILL : ERROR_NOT_INITIALISED);
        });
    }

    /** Draws the ad into one of its views (the plain ad has nothing more to draw). */
    public void nativeRender(View view) {
    }
}
