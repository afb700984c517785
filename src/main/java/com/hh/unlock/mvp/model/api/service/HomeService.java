/*
 * Retrofit GET endpoints behind the home screen: banners, splash ads, columns, ads and articles,
 * each filtered by institutionId and wrapped in BaseResponse<ListEntity<...>>. Four of the five
 * take the same paging set of currentPage, status and pageSize, and the splash-ad call takes only
 * the institution. Their element types line up with what HomeEntity holds (banners, columns) and
 * what ContentEntity wraps (ads, articles).
 */
package com.hh.unlock.mvp.model.api.service;

import com.hh.unlock.mvp.model.entity.AdvEntity;
import com.hh.unlock.mvp.model.entity.ArticleEntity;
import com.hh.unlock.mvp.model.entity.BannerEntity;
import com.hh.unlock.mvp.model.entity.BaseResponse;
import com.hh.unlock.mvp.model.entity.ColumnEntity;
import com.hh.unlock.mvp.model.entity.ListEntity;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface HomeService {
    //获取轮播图
    @GET("app/banners/list")
    Observable<BaseResponse<ListEntity<BannerEntity>>> bannersList(@Query("institutionId") int institutionId, @Query("currentPage") int currentPage, @Query("status") String status, @Query("pageSize") int pageSize);

    //获取开屏广告图
    @GET("app/startAdvs/list")
    Observable<BaseResponse<ListEntity<BannerEntity>>> startAdvsList(@Query("institutionId") int institutionId);
    //获取栏目
    @GET("app/columns/list")
    Observable<BaseResponse<ListEntity<ColumnEntity>>> columnsList(@Query("institutionId") int institutionId, @Query("currentPage") int currentPage, @Query("status") String status, @Query("pageSize") int pageSize);
    //获取广告
    @GET("app/advs/list")
    Observable<BaseResponse<ListEntity<AdvEntity>>> advsList(@Query("institutionId") int institutionId, @Query("currentPage") int currentPage, @Query("status") String status, @Query("pageSize") int pageSize);
    //获取资讯
    @GET("app/articles/list")
    Observable<BaseResponse<ListEntity<ArticleEntity>>> articlesList(@Query("institutionId") int institutionId, @Query("currentPage") int currentPage, @Query("status") String status, @Query("pageSize") int pageSize);
}
