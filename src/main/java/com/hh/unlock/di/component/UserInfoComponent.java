/*
 * Dagger component for UserInfoActivity; it depends on the app-wide AppComponent and adds
 * UserInfoModule's bindings in activity scope.
 */
package com.hh.unlock.di.component;

import com.hh.unlock.di.module.UserInfoModule;
import com.hh.unlock.mvp.ui.activity.UserInfoActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = UserInfoModule.class)
public interface UserInfoComponent {
    void inject(UserInfoActivity activity);
}
