/*
 * Dagger module for the home screen's activity-scoped graph. It keeps the view passed in when the
 * component is built and hands it out as HomeContract.View. It binds HomeModel as the model and
 * builds RxPermissions on the view's fragment, one instance each per component.
 */
package com.hh.unlock.di.module;

import com.hh.unlock.mvp.contract.HomeContract;
import com.hh.unlock.mvp.model.HomeModel;
import com.jess.arms.di.scope.ActivityScope;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.Module;
import dagger.Provides;

@Module
public class HomeModule {
    private final HomeContract.View view;

    public HomeModule(HomeContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    HomeContract.View provideHomeView() {
        return view;
    }

    @ActivityScope
    @Provides
    HomeContract.Model provideHomeModel(HomeModel model) {
        return model;
    }

    @ActivityScope
    @Provides
    RxPermissions provideRxPermissions() {
        return new RxPermissions(view.getFragment());
    }
}
