package com.hh.unlock.mvp.model.entity;

import java.io.Serializable;

/**
 * A banner picture of the home screen (app/banners/list) or of the start screen
 * (app/startAdvs/list): the image and the page a tap opens.
 */
public class BannerEntity implements Serializable {
    /**
     * Gson leaves img or url null when the server omits it; check before loading or opening.
     */
    private String img;
    private String url;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
