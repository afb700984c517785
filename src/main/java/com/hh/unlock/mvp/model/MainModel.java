/*
 * Wraps two CommonService calls: one asks for the latest app version and one for common URLs. Each
 * gets the service from the injected repository manager and returns its Observable without change.
 */
package com.hh.unlock.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.hh.unlock.mvp.contract.MainContract;
import com.hh.unlock.mvp.model.api.service.CommonService;
import com.hh.unlock.mvp.model.entity.BaseResponse;
import com.hh.unlock.mvp.model.entity.CommonUrlEntity;
import com.hh.unlock.mvp.model.entity.VersionEntity;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import javax.inject.Inject;

@ActivityScope
public class MainModel extends BaseModel implements MainContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public MainModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Clears the injected references after the base cleanup, as the other models do.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * The platform argument is fixed to "android", so callers cannot ask about any other platform.
     */
    @Override
    public Observable<BaseResponse<VersionEntity>> versionLatest() {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).versionLatest("android");
    }

    @Override
    public Observable<BaseResponse<CommonUrlEntity>> commonUrl() {
        // Takes no arguments and returns the service Observable directly, parsed into a
        // CommonUrlEntity.
        return mRepositoryManager.obtainRetrofitService(CommonService.class).commonUrl();
    }


}
