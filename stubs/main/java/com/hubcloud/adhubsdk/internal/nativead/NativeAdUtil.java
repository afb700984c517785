package com.hubcloud.adhubsdk.internal.nativead;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hubcloud.adhubsdk.NativeAdResponse;

/** STAND-IN for AdHub (not served): marks an ad's view as an ad and reports taps on it. */
public final class NativeAdUtil {
    private NativeAdUtil() {
    }

    /** Takes the view out of its parent and returns it in a frame with an "广告" mark in its corner. */
    public static FrameLayout addADLogo(View adView, NativeAdResponse response) {
        if (adView.getParent() instanceof ViewGroup) ((ViewGroup) adView.getParent()).removeView(adView);
        FrameLayout frame = new FrameLayout(adView.getContext());
        frame.addView(adView);
        TextView logo = new TextView(adView.getContext());
        logo.setText("广告");
        logo.setTextSize(10);
        logo.setTextColor(Color.WHITE);
        logo.setBackgroundColor(0x66000000);
        frame.addView(logo, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        return frame;
    }

    public static void registerTracking(NativeAdResponse response, View view, NativeAdEventListener listener) {
        view.setOnClickListener(v -> listener.onAdWasClicked());
    }
}
