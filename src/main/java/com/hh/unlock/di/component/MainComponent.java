/*
 * Dagger component for MainActivity; it depends on the app-wide AppComponent and adds MainModule's
 * bindings in activity scope.
 */
package com.hh.unlock.di.component;

import com.hh.unlock.di.module.MainModule;
import com.hh.unlock.mvp.ui.activity.MainActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = MainModule.class)
public interface MainComponent {
    void inject(MainActivity activity);
}
