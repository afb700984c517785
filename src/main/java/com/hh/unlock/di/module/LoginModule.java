/*
 * Dagger module for the login screen: it provides the view it was built with and binds LoginModel
 * as the model, each once per activity-scoped component.
 */
package com.hh.unlock.di.module;

import com.hh.unlock.mvp.contract.LoginContract;
import com.hh.unlock.mvp.model.LoginModel;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

@Module
public class LoginModule {
    private LoginContract.View view;

    public LoginModule(LoginContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    LoginContract.View provideLoginView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    LoginContract.Model provideLoginModel(LoginModel model) {
        return model;
    }
}
