/*
 * Dagger module for the user info screen. It provides the view passed to its constructor and binds
 * UserInfoModel as the model. It builds one RxPermissions from the view's activity per
 * activity-scoped component.
 */
package com.hh.unlock.di.module;

import android.support.v4.app.FragmentActivity;

import com.hh.unlock.mvp.contract.UserInfoContract;
import com.hh.unlock.mvp.model.UserInfoModel;
import com.jess.arms.di.scope.ActivityScope;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.Module;
import dagger.Provides;

@Module
public class UserInfoModule {
    private UserInfoContract.View view;

    public UserInfoModule(UserInfoContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    UserInfoContract.View provideUserInfoView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    UserInfoContract.Model provideUserInfoModel(UserInfoModel model) {
        return model;
    }

    @ActivityScope
    @Provides
    RxPermissions provideRxPermissions() {
        // RxPermissions needs a FragmentActivity, so getActivity() must return one or this cast
        // throws.
        return new RxPermissions((FragmentActivity) view.getActivity());
    }
}
