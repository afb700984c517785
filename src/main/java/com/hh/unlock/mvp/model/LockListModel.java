/*
 * Fetches a user's lock list through LockService. The Retrofit service comes from the injected
 * repository manager, and its Observable is returned without change for the caller to subscribe
 * to.
 */
package com.hh.unlock.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.hh.unlock.mvp.contract.LockListContract;
import com.hh.unlock.mvp.model.api.service.LockService;
import com.hh.unlock.mvp.model.entity.BaseResponse;
import com.hh.unlock.mvp.model.entity.ListEntity;
import com.hh.unlock.mvp.model.entity.LockEntity;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import javax.inject.Inject;

@ActivityScope
public class LockListModel extends BaseModel implements LockListContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public LockListModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Drops the injected Gson and Application after the base cleanup, so the activity-scoped model
     * holds neither once destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * userId is forwarded as given, with no fallback to the id stored by AuthUtil.
     */
    @Override
    public Observable<BaseResponse<ListEntity<LockEntity>>> lockList(int userId) {
        return mRepositoryManager.obtainRetrofitService(LockService.class).lockList(userId);
    }

}
