/*
 * Fetches the start-screen ads through HomeService. The institution id it sends is taken from the
 * user AuthUtil has saved. The returned Observable is not subscribed here, so the caller decides
 * threads and error handling.
 */
package com.hh.unlock.mvp.model;

import com.hh.unlock.mvp.contract.StartContract;
import com.hh.unlock.mvp.model.api.service.HomeService;
import com.hh.unlock.mvp.model.entity.BannerEntity;
import com.hh.unlock.mvp.model.entity.BaseResponse;
import com.hh.unlock.mvp.model.entity.ListEntity;
import com.hh.unlock.mvp.model.entity.User;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import javax.inject.Inject;

@ActivityScope
public class StartModel extends BaseModel implements StartContract.Model {
    @Inject
    public StartModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<BaseResponse<ListEntity<BannerEntity>>> startAdvsList() {
        // The saved user is read on every call, not once, so the id follows whoever is signed in
        // when the ads are asked for.
        User user = AuthUtil.getAuth();
        return mRepositoryManager.obtainRetrofitService(HomeService.class).startAdvsList(user != null ? user.getInstitution_id() : 0);
    }
}
