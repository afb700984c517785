/*
 * Dagger component for MineFragment; it depends on the app-wide AppComponent and adds MineModule's
 * bindings in activity scope.
 */
package com.hh.unlock.di.component;

import com.hh.unlock.di.module.MineModule;
import com.hh.unlock.mvp.ui.fragment.MineFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = MineModule.class)
public interface MineComponent {
    void inject(MineFragment fragment);
}
