/*
 * Dagger module for the mine screen. It provides the view given to its constructor and binds
 * MineModel as the model. It builds RxPermissions on the view's fragment, one of each per
 * activity-scoped component.
 */
package com.hh.unlock.di.module;

import com.hh.unlock.mvp.contract.MineContract;
import com.hh.unlock.mvp.model.MineModel;
import com.jess.arms.di.scope.ActivityScope;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.Module;
import dagger.Provides;

@Module
public class MineModule {
    private final MineContract.View view;

    public MineModule(MineContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    MineContract.View provideMineView() {
        return view;
    }

    @ActivityScope
    @Provides
    MineContract.Model provideMineModel(MineModel model) {
        return model;
    }

    @ActivityScope
    @Provides
    RxPermissions provideRxPermissions() {
        return new RxPermissions(view.getFragment());
    }
}
