package com.hubcloud.adhubsdk;

import android.view.View;

import java.util.List;

/** STAND-IN for AdHub (not served): one native ad, as pictures or as ready-made views. */
public class NativeAdResponse {
    private final List<String> imageUrls;
    private final List<? extends View> views;

    public NativeAdResponse(List<String> imageUrls, List<? extends View> views) {
        this.imageUrls = imageUrls;
        this.views = views;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public List<? extends View> getNativeInfoListView() {
        return views;
    }
}
