/*
 * Dagger module for the lock list screen. It keeps the view it was built with and provides it. It
 * binds LockListModel as the model and makes one RxPermissions per activity-scoped component from
 * the view's activity.
 */
package com.hh.unlock.di.module;

import android.support.v4.app.FragmentActivity;

import com.hh.unlock.mvp.contract.LockListContract;
import com.hh.unlock.mvp.model.LockListModel;
import com.jess.arms.di.scope.ActivityScope;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.Module;
import dagger.Provides;

@Module
public class LockListModule {
    private final LockListContract.View view;

    public LockListModule(LockListContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    LockListContract.View provideLockListView() {
        return view;
    }

    @ActivityScope
    @Provides
    LockListContract.Model provideLockListModel(LockListModel model) {
        return model;
    }

    @ActivityScope
    @Provides
    RxPermissions provideRxPermissions() {
        // getActivity() is cast because RxPermissions takes a FragmentActivity; a plain Activity
        // would throw ClassCastException here.
        return new RxPermissions((FragmentActivity) view.getActivity());
    }
}
