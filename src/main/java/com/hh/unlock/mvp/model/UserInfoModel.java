/*
 * Activity-scoped model for editing a user's info. Each method gets a Retrofit UserService from
 * the injected repository manager and returns its Observable without subscribing, so threading,
 * error handling and the success check are left to the caller. Image upload and the profile update
 * are separate requests, and nothing here chains them.
 */
package com.hh.unlock.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.hh.unlock.mvp.contract.UserInfoContract;
import com.hh.unlock.mvp.model.api.service.UserService;
import com.hh.unlock.mvp.model.entity.BaseResponse;
import com.hh.unlock.mvp.model.entity.PicResultEntity;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

import okhttp3.MultipartBody;

@ActivityScope
public class UserInfoModel extends BaseModel implements UserInfoContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public UserInfoModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the injected references on destroy stops this model from keeping them alive
        // after its scope ends.
        this.mGson = null;
        this.mApplication = null;
    }


    @Override
    public Observable<BaseResponse<PicResultEntity>> uploadImage(List<MultipartBody.Part> list) {
        return mRepositoryManager.obtainRetrofitService(UserService.class).uploadImage(list);
    }

    @Override
    public Observable<BaseResponse<Object>> updateUserInfo(String id, String name, String nickname, String sex, String idcard, String avatar) {
        return mRepositoryManager.obtainRetrofitService(UserService.class).updateUserInfo(id, name, nickname, sex, idcard, avatar);
    }
}
