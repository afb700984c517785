/*
 * Splits the mine screen into a view and a model. The view shows a User and exposes its fragment
 * and RxPermissions. The model's two calls each return an Observable of the server's BaseResponse.
 * MineModule builds RxPermissions from getFragment().
 */
package com.hh.unlock.mvp.contract;

import android.support.v4.app.Fragment;

import com.hh.unlock.mvp.model.entity.BaseResponse;
import com.hh.unlock.mvp.model.entity.User;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;

/**
 * Mine screen: the signed-in user's profile and logout.
 */
public interface MineContract {
    interface View extends IView {
        RxPermissions getRxPermissions();

        Fragment getFragment();

        void showUserInfo(User user);
    }

    interface Model extends IModel {
        Observable<BaseResponse<User>> userProfile();

        Observable<BaseResponse<String>> logout();
    }
}
