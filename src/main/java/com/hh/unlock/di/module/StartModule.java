/*
 * Dagger module for the start screen: it provides the view it was built with and binds StartModel
 * as the model, once per activity-scoped component.
 */
package com.hh.unlock.di.module;

import com.hh.unlock.mvp.contract.StartContract;
import com.hh.unlock.mvp.model.StartModel;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

@Module
public class StartModule {
    private final StartContract.View view;

    public StartModule(StartContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    StartContract.View provideStartView() {
        return view;
    }

    @ActivityScope
    @Provides
    StartContract.Model provideStartModel(StartModel model) {
        return model;
    }
}
