/*
 * Activity-scoped Dagger component that injects HomeFragment using bindings from HomeModule plus
 * those exposed by AppComponent.
 */
package com.hh.unlock.di.component;

import com.hh.unlock.di.module.HomeModule;
import com.hh.unlock.mvp.ui.fragment.HomeFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = HomeModule.class)
public interface HomeComponent {
    void inject(HomeFragment fragment);
}
