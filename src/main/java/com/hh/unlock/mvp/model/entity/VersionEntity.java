package com.hh.unlock.mvp.model.entity;

import java.io.Serializable;

/**
 * The latest release for a platform (app/versions/latest?type=android). version is the version
 * name (compare with AppUtils.getAppVersionName()), version_code the version code (compare with
 * AppUtils.getAppVersionCode()); url is where the package is downloaded, content what changed,
 * is_force 1 when the update may not be skipped.
 */
public class VersionEntity implements Serializable {
    private String version;
    /**
     * Compare this rather than version to tell which is newer: as strings "1.10" sorts before
     * "1.9".
     */
    private int version_code;
    private String url;
    private String content;
    /**
     * 0 when the key is missing, so an absent flag reads as an update that may be skipped.
     */
    private int is_force;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getVersion_code() {
        return version_code;
    }

    public void setVersion_code(int version_code) {
        this.version_code = version_code;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIs_force() {
        return is_force;
    }

    public void setIs_force(int is_force) {
        this.is_force = is_force;
    }
}
