/*
 * Retrofit endpoints for accounts: phone-and-code login and registration, logout, avatar upload,
 * profile update and profile fetch. Login and register send identical form fields and both return
 * a User. Logout and userProfile carry no parameters at all.
 */
package com.hh.unlock.mvp.model.api.service;

import com.hh.unlock.mvp.model.entity.BaseResponse;
import com.hh.unlock.mvp.model.entity.PicResultEntity;
import com.hh.unlock.mvp.model.entity.User;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;

public interface UserService {
    @FormUrlEncoded
    @POST("auth/user/login")
    Observable<BaseResponse<User>> login(@Field("phone") String phone, @Field("code") String code);

    @FormUrlEncoded
    @POST("auth/register")
    Observable<BaseResponse<User>> register(@Field("phone") String phone, @Field("code") String code);

    @POST("auth/user/logout")
    Observable<BaseResponse<String>> logout();

    @Multipart
    @POST("file/avatars/single")
    Observable<BaseResponse<PicResultEntity>> uploadImage(@Part List<MultipartBody.Part> partList);

    /**
     * id fills the {id} path segment and is not sent as a field; the other five arguments become
     * form fields of the PUT.
     */
    @FormUrlEncoded
    @PUT("app/users/{id}")
    Observable<BaseResponse<Object>> updateUserInfo(@Path("id") String id, @Field("name") String name, @Field("nickname") String nickname, @Field("sex") String sex, @Field("idcard") String idcard, @Field("avatar") String avatar);

    @GET("app/users/profile")
    Observable<BaseResponse<User>> userProfile();
}
