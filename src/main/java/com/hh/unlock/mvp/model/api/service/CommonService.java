/*
 * Retrofit endpoints for app-wide data: the CommonUrlEntity that UrlUtil can store, sending a
 * verification code to a phone, and the latest version for a given type, each wrapped in
 * BaseResponse.
 */
package com.hh.unlock.mvp.model.api.service;

import com.hh.unlock.mvp.model.entity.BaseResponse;
import com.hh.unlock.mvp.model.entity.CommonUrlEntity;
import com.hh.unlock.mvp.model.entity.VersionEntity;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CommonService {
    @GET("app/common/url")
    Observable<BaseResponse<CommonUrlEntity>> commonUrl();

    @GET("auth/send/code")
    Observable<BaseResponse<String>> authSendCode(@Query("phone") String phone);

    // 获取版本更新
    @GET("app/versions/latest")
    Observable<BaseResponse<VersionEntity>> versionLatest(@Query("type") String type);
}
