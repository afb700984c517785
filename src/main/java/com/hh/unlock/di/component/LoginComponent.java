/*
 * Dagger component for LoginActivity; it depends on the app-wide AppComponent and adds
 * LoginModule's bindings in activity scope.
 */
package com.hh.unlock.di.component;

import com.hh.unlock.di.module.LoginModule;
import com.hh.unlock.mvp.ui.activity.LoginActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = LoginModule.class)
public interface LoginComponent {
    void inject(LoginActivity activity);
}
