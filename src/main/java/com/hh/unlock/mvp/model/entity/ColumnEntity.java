/*
 * Holds one home-screen column as Gson fills it from the server's JSON: a title, an image address
 * and the address a tap opens. It has plain accessors and no checks, so any field may be null.
 */
package com.hh.unlock.mvp.model.entity;

import java.io.Serializable;

/**
 * A column (shortcut) of the home screen's function strip, from app/columns/list.
 */
public class ColumnEntity implements Serializable {
    private String title;
    private String img;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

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
