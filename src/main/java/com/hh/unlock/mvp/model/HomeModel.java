/*
 * Wraps the paged HomeService list calls (banners, columns, adverts, articles) and the UserService
 * profile call. Each list call adds the institution id of the user saved by AuthUtil, or 0 when no
 * user is saved, plus a fixed page size. The repository manager supplies each Retrofit service,
 * and each Observable is returned without change for the caller to subscribe to.
 */
package com.hh.unlock.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.hh.unlock.mvp.contract.HomeContract;
import com.hh.unlock.mvp.model.api.service.HomeService;
import com.hh.unlock.mvp.model.api.service.UserService;
import com.hh.unlock.mvp.model.entity.AdvEntity;
import com.hh.unlock.mvp.model.entity.ArticleEntity;
import com.hh.unlock.mvp.model.entity.BannerEntity;
import com.hh.unlock.mvp.model.entity.BaseResponse;
import com.hh.unlock.mvp.model.entity.ColumnEntity;
import com.hh.unlock.mvp.model.entity.ListEntity;
import com.hh.unlock.mvp.model.entity.User;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import javax.inject.Inject;

@ActivityScope
public class HomeModel extends BaseModel implements HomeContract.Model {
    /**
     * Every list request asks for 10 items, whatever page is requested.
     */
    private static final int PAGE_SIZE = 10;

    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public HomeModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }


    @Override
    public Observable<BaseResponse<ListEntity<BannerEntity>>> bannersList(int page, String status) {
        // getAuth is called twice, and each call parses the stored JSON again. Example: a saved
        // user with institution id 5, asking for page 2, gives bannersList(5, 2, status, 10). With
        // nothing saved, it gives bannersList(0, 2, status, 10).
        return mRepositoryManager.obtainRetrofitService(HomeService.class).bannersList(AuthUtil.getAuth() != null ? AuthUtil.getAuth().getInstitution_id() : 0,page,status, PAGE_SIZE);
    }

    @Override
    public Observable<BaseResponse<ListEntity<ColumnEntity>>> columnsList(int page, String status) {
        // Same institution lookup and page size as bannersList.
        return mRepositoryManager.obtainRetrofitService(HomeService.class).columnsList(AuthUtil.getAuth() != null ? AuthUtil.getAuth().getInstitution_id() : 0,page,status, PAGE_SIZE);
    }

    @Override
    public Observable<BaseResponse<ListEntity<AdvEntity>>> advsList(int page, String status) {
        // Same institution lookup and page size as bannersList.
        return mRepositoryManager.obtainRetrofitService(HomeService.class).advsList(AuthUtil.getAuth() != null ? AuthUtil.getAuth().getInstitution_id() : 0,page,status, PAGE_SIZE);
    }

    @Override
    public Observable<BaseResponse<ListEntity<ArticleEntity>>> articlesList(int page, String status) {
        // Same institution lookup and page size as bannersList.
        return mRepositoryManager.obtainRetrofitService(HomeService.class).articlesList(AuthUtil.getAuth() != null ? AuthUtil.getAuth().getInstitution_id() : 0,page,status, PAGE_SIZE);
    }

    /**
     * Sends no user id or institution id; the request goes through UserService with no arguments.
     */
    @Override
    public Observable<BaseResponse<User>> userProfile() {
        return mRepositoryManager.obtainRetrofitService(UserService.class).userProfile();
    }


}
