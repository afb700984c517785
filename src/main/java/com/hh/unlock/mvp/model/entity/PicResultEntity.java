package com.hh.unlock.mvp.model.entity;

import java.io.Serializable;

/**
 * Answer of file/avatars/single: the address the uploaded picture is served at.
 */
public class PicResultEntity implements Serializable {
    /**
     * Null if the answer carries no url.
     */
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
