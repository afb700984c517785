/*
 * Dagger module for the main screen. It provides the view given to its constructor and binds
 * MainModel as the model. It also builds RxPermissions from the view's activity, all scoped to the
 * activity's component.
 */
package com.hh.unlock.di.module;

import android.support.v4.app.FragmentActivity;

import com.hh.unlock.mvp.contract.MainContract;
import com.hh.unlock.mvp.model.MainModel;
import com.jess.arms.di.scope.ActivityScope;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.Module;
import dagger.Provides;

@Module
public class MainModule {
    private final MainContract.View view;

    public MainModule(MainContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    MainContract.View provideMainView() {
        return view;
    }

    @ActivityScope
    @Provides
    MainContract.Model provideMainModel(MainModel model) {
        return model;
    }

    @ActivityScope
    @Provides
    RxPermissions provideRxPermissions() {
        // The cast requires getActivity() to return a FragmentActivity, since RxPermissions is
        // built on one.
        return new RxPermissions((FragmentActivity) view.getActivity());
    }
}
