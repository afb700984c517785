/*
 * Bundles the home screen's banners, header columns and mixed content items into one value. The
 * constructor stores the given list references directly and the getters return them, so later
 * changes to those lists by any holder show through everywhere. Null lists are accepted as they
 * are.
 */
package com.hh.unlock.mvp.model.entity;

import java.util.List;

public class HomeEntity {
    private List<BannerEntity> mBanner;
    private List<ColumnEntity> mHeaderData;
    private List<ContentEntity> mContentData;

    public HomeEntity(List<BannerEntity> banner, List<ColumnEntity> headerData, List<ContentEntity> contentData) {
        mBanner = banner;
        mHeaderData = headerData;
        mContentData = contentData;
    }

    public List<BannerEntity> getBanner() {
        return mBanner;
    }

    public void setBanner(List<BannerEntity> banner) {
        mBanner = banner;
    }

    public List<ColumnEntity> getHeaderData() {
        return mHeaderData;
    }

    public void setHeaderData(List<ColumnEntity> headerData) {
        mHeaderData = headerData;
    }

    public List<ContentEntity> getContentData() {
        return mContentData;
    }

    public void setContentData(List<ContentEntity> contentData) {
        mContentData = contentData;
    }
}
