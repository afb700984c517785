/*
 * Turns each login step into one Retrofit request. The code request goes through CommonService and
 * the login through UserService, both obtained from the repository manager BaseModel keeps.
 * Nothing is cached or checked here; the request runs when the caller subscribes to the returned
 * Observable.
 */
package com.hh.unlock.mvp.model;

import com.hh.unlock.mvp.contract.LoginContract;
import com.hh.unlock.mvp.model.api.service.CommonService;
import com.hh.unlock.mvp.model.api.service.UserService;
import com.hh.unlock.mvp.model.entity.BaseResponse;
import com.hh.unlock.mvp.model.entity.User;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import javax.inject.Inject;

@ActivityScope
public class LoginModel extends BaseModel implements LoginContract.Model {
    @Inject
    public LoginModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<BaseResponse<String>> authSendCode(String phone) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).authSendCode(phone);
    }

    @Override
    public Observable<BaseResponse<User>> login(String phone, String code) {
        return mRepositoryManager.obtainRetrofitService(UserService.class).login(phone, code);
    }
}
