package com.hh.unlock.mvp.model.entity;

import java.io.Serializable;

/**
 * A news article of the home feed, from app/articles/list (paged).
 */
public class ArticleEntity implements Serializable {
    /**
     * Field names match the JSON keys, since Gson maps by field name here; renaming one, such as
     * updated_at, silently leaves it null.
     */
    private String title;
    private String img;
    private String url;
    /**
     * The time it was last changed, as the server writes it ("yyyy-MM-dd HH:mm:ss").
     */
    private String updated_at;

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

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }
}
