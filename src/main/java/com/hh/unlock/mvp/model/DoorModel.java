/*
 * Wraps the LockService calls for a user's doors. It lists the user's locks, unlocks one, fetches
 * a lock's single key and fetches advert data by type. Each method gets the service from the
 * injected repository manager and returns the Observable without change, leaving subscription and
 * error handling to the caller.
 */
package com.hh.unlock.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.hh.unlock.mvp.contract.DoorContract;
import com.hh.unlock.mvp.model.api.service.LockService;
import com.hh.unlock.mvp.model.entity.AdvEntity;
import com.hh.unlock.mvp.model.entity.BaseResponse;
import com.hh.unlock.mvp.model.entity.DoorEntity;
import com.hh.unlock.mvp.model.entity.ListEntity;
import com.hh.unlock.mvp.model.entity.LockPasswordEntity;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import javax.inject.Inject;

@ActivityScope
public class DoorModel extends BaseModel implements DoorContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public DoorModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Clears the injected Gson and Application after the base cleanup, so nothing is held once the
     * activity scope ends.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * Takes the user id as given; no stored login is read here.
     */
    @Override
    public Observable<BaseResponse<ListEntity<DoorEntity>>> userLocksList(int userId) {
        return mRepositoryManager.obtainRetrofitService(LockService.class).userLocksList(userId);
    }

    /**
     * Both ids go to the service in this order (user, then lock), and the result comes back as a
     * String payload.
     */
    @Override
    public Observable<BaseResponse<String>> userLocksUnlock(int userId, int lockId) {
        return mRepositoryManager.obtainRetrofitService(LockService.class).userLocksUnlock(userId, lockId);
    }

    /**
     * lock_id is forwarded unchanged, and the result is parsed into a LockPasswordEntity.
     */
    @Override
    public Observable<BaseResponse<LockPasswordEntity>> lockSingleKey(int lock_id) {
        return mRepositoryManager.obtainRetrofitService(LockService.class).lockSingleKey(lock_id);
    }

    /**
     * type is passed straight through, and the response holds a single AdvEntity rather than a
     * list.
     */
    @Override
    public Observable<BaseResponse<AdvEntity>> lockAdvsInfo(String type) {
        return mRepositoryManager.obtainRetrofitService(LockService.class).lockAdvsInfo(type);
    }


}
