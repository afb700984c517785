/*
 * Dagger component for ActivateActivity; it depends on the app-wide AppComponent and adds
 * ActivateModule's bindings in activity scope.
 */
package com.hh.unlock.di.component;

import com.hh.unlock.di.module.ActivateModule;
import com.hh.unlock.mvp.ui.activity.ActivateActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = ActivateModule.class)
public interface ActivateComponent {
    void inject(ActivateActivity activity);
}
