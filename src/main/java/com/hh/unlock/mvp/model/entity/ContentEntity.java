/*
 * One item of HomeEntity's content list. It holds either a server ad plus article pair, or a
 * native-ad SDK response plus ad pair. Each constructor fills one pair and leaves the other two
 * fields null, so readers must check which pair is set to know the item's kind. The setters can
 * later fill both pairs.
 */
package com.hh.unlock.mvp.model.entity;

import com.hubcloud.adhubsdk.NativeAd;
import com.hubcloud.adhubsdk.NativeAdResponse;

public class ContentEntity {
    private NativeAdResponse mNativeAdResponse;

    public NativeAd getNativeAd() {
        return mNativeAd;
    }

    public void setNativeAd(NativeAd nativeAd) {
        mNativeAd = nativeAd;
    }

    private NativeAd mNativeAd;


    private AdvEntity mAdv;

    public AdvEntity getAdv() {
        return mAdv;
    }

    public void setAdv(AdvEntity adv) {
        mAdv = adv;
    }

    public ArticleEntity getArticle() {
        return mArticle;
    }

    public void setArticle(ArticleEntity article) {
        mArticle = article;
    }

    private ArticleEntity mArticle;

    public NativeAdResponse getNativeAdResponse() {
        return mNativeAdResponse;
    }

    public void setNativeAdResponse(NativeAdResponse nativeAdResponse) {
        mNativeAdResponse = nativeAdResponse;
    }

    public ContentEntity(AdvEntity adv, ArticleEntity article) {
        mAdv = adv;
        mArticle = article;
    }

    public ContentEntity(NativeAdResponse nativeAdResponse, NativeAd nativeAd) {
        mNativeAdResponse = nativeAdResponse;
        mNativeAd = nativeAd;
    }
}
