/*
 * Mutable holder for the URL set that commonUrl returns and UrlUtil stores as JSON: a release
 * flag, five named strings and a string-to-string map. The map's JSON key is "class", a Java
 * keyword, so @SerializedName maps it onto classes. Renaming either side breaks reading both fresh
 * responses and copies already stored.
 */
package com.hh.unlock.mvp.model.entity;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class CommonUrlEntity {
    /**
     * A default Gson, as in UrlUtil, matches by field name, so the JSON key must be "isRelease".
     * If the field is renamed, it silently stays false on load.
     */
    private boolean isRelease;
    private String index;
    private String learn;
    private String job;
    private String sign;
    private String search;
    @SerializedName("class")
    private Map<String, String> classes;

    /**
     * This is the only constructor. Gson can still create instances without a no-arg constructor,
     * and when it does, this constructor is skipped.
     */
    public CommonUrlEntity(boolean isRelease, String index, String learn, String job, String sign, String search, Map<String, String> classes) {
        this.isRelease = isRelease;
        this.index = index;
        this.learn = learn;
        this.job = job;
        this.sign = sign;
        this.search = search;
        this.classes = classes;
    }

    public boolean isRelease() {
        return isRelease;
    }

    public void setRelease(boolean release) {
        isRelease = release;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getLearn() {
        return learn;
    }

    public void setLearn(String learn) {
        this.learn = learn;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public Map<String, String> getClasses() {
        return classes;
    }

    public void setClasses(Map<String, String> classes) {
        this.classes = classes;
    }

    @Override
    public String toString() {
        return "CommonUrlEntity{" +
                "isRelease=" + isRelease +
                ", index='" + index + '\'' +
                ", learn='" + learn + '\'' +
                ", job='" + job + '\'' +
                ", sign='" + sign + '\'' +
                ", search='" + search + '\'' +
                ", classes=" + classes +
                '}';
    }
}
