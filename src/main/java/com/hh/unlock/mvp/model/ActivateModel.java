/*
 * Wraps the LockService calls used to activate a lock. Three calls list institutions, buildings
 * and rooms, and a fourth registers a lock's keys, protocol version and room. Each method fetches
 * the Retrofit service from the injected repository manager and returns its Observable without
 * change, so the caller handles subscription, threading and errors.
 */
package com.hh.unlock.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.hh.unlock.mvp.contract.ActivateContract;
import com.hh.unlock.mvp.model.api.service.LockService;
import com.hh.unlock.mvp.model.entity.BaseResponse;
import com.hh.unlock.mvp.model.entity.BuildingEntity;
import com.hh.unlock.mvp.model.entity.InstitutionEntity;
import com.hh.unlock.mvp.model.entity.ListEntity;
import com.hh.unlock.mvp.model.entity.RoomEntity;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import javax.inject.Inject;

@ActivityScope
public class ActivateModel extends BaseModel implements ActivateContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public ActivateModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * The base cleanup runs first. Then the injected Gson and Application references are cleared,
     * so this activity-scoped model keeps neither after it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * No caching is done here: each call builds a fresh request through the repository manager.
     */
    @Override
    public Observable<BaseResponse<ListEntity<InstitutionEntity>>> institutionsList(String type) {
        return mRepositoryManager.obtainRetrofitService(LockService.class).institutionsList(type);
    }

    @Override
    public Observable<BaseResponse<ListEntity<BuildingEntity>>> buildingsList(int institution_id) {
        return mRepositoryManager.obtainRetrofitService(LockService.class).buildingsList(institution_id);
    }

    @Override
    public Observable<BaseResponse<ListEntity<RoomEntity>>> roomsList(int building_id) {
        return mRepositoryManager.obtainRetrofitService(LockService.class).roomsList(building_id);
    }

    /**
     * All eleven arguments go to LockService.locksAdd in the same order. Several neighbours share
     * a type (String or int), so swapping two would still compile but send wrong values.
     */
    @Override
    public Observable<BaseResponse<String>> locksAdd(String mac, int lockType, String aesKey, long initFlag, String adminAuthCode,String generalAuthCode,
                                                     String tempAuthCode, int bleProtocolVersion, int roomId, String remark, int adminId) {
        return mRepositoryManager.obtainRetrofitService(LockService.class).locksAdd(mac,lockType,aesKey,initFlag,adminAuthCode,generalAuthCode,
                tempAuthCode,bleProtocolVersion,roomId,remark,adminId);
    }



}
