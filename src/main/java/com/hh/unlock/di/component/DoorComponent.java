/*
 * Activity-scoped Dagger component that injects DoorActivity using bindings from DoorModule plus
 * those exposed by the app-wide AppComponent.
 */
package com.hh.unlock.di.component;

import com.hh.unlock.di.module.DoorModule;
import com.hh.unlock.mvp.ui.activity.DoorActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = DoorModule.class)
public interface DoorComponent {
    void inject(DoorActivity activity);
}
