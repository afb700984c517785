/*
 * Dagger component for LockListActivity; it depends on the app-wide AppComponent and adds
 * LockListModule's bindings in activity scope.
 */
package com.hh.unlock.di.component;

import com.hh.unlock.di.module.LockListModule;
import com.hh.unlock.mvp.ui.activity.LockListActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = LockListModule.class)
public interface LockListComponent {
    void inject(LockListActivity activity);
}
