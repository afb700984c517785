/*
 * Stores a CommonUrlEntity as JSON under the "urls" key in the default SPUtils preferences and
 * reads it back with Gson.
 */
package com.hh.unlock.mvp.model;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hh.unlock.mvp.model.entity.CommonUrlEntity;

public class UrlUtil {

    public static void saveUrls(CommonUrlEntity urls) {
        SPUtils.getInstance().put("urls", new Gson().toJson(urls));
    }

    public static CommonUrlEntity getUrls() {
        String urls = SPUtils.getInstance().getString("urls");
        // An absent or empty stored string returns null instead of being parsed, so callers must
        // null-check the result.
        if (!(TextUtils.isEmpty(urls))) {
            return new Gson().fromJson(urls, new TypeToken<CommonUrlEntity>() {
            }.getType());
        }
        return null;
    }

}
