/*
 * Dagger component for StartActivity; it depends on the app-wide AppComponent and adds
 * StartModule's bindings in activity scope.
 */
package com.hh.unlock.di.component;

import com.hh.unlock.di.module.StartModule;
import com.hh.unlock.mvp.ui.activity.StartActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = StartModule.class)
public interface StartComponent {
    void inject(StartActivity activity);
}
