/*
 * Backs the mine screen with two UserService requests, profile and logout, each obtained from the
 * repository manager BaseModel holds. The Observable is returned unsubscribed, and results and
 * errors are left entirely to the subscriber.
 */
package com.hh.unlock.mvp.model;

import com.hh.unlock.mvp.contract.MineContract;
import com.hh.unlock.mvp.model.api.service.UserService;
import com.hh.unlock.mvp.model.entity.BaseResponse;
import com.hh.unlock.mvp.model.entity.User;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import javax.inject.Inject;

@ActivityScope
public class MineModel extends BaseModel implements MineContract.Model {
    @Inject
    public MineModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<BaseResponse<User>> userProfile() {
        return mRepositoryManager.obtainRetrofitService(UserService.class).userProfile();
    }

    @Override
    public Observable<BaseResponse<String>> logout() {
        return mRepositoryManager.obtainRetrofitService(UserService.class).logout();
    }
}
