/*
 * Supplies the view, the model and RxPermissions for the DoorContract screen. The view is passed
 * in through the constructor before the component is built.
 */
package com.hh.unlock.di.module;

import android.support.v4.app.FragmentActivity;

import com.hh.unlock.mvp.contract.DoorContract;
import com.hh.unlock.mvp.model.DoorModel;
import com.jess.arms.di.scope.ActivityScope;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.Module;
import dagger.Provides;

@Module
public class DoorModule {
    private final DoorContract.View view;

    public DoorModule(DoorContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    DoorContract.View provideDoorView() {
        return view;
    }

    @ActivityScope
    @Provides
    DoorContract.Model provideDoorModel(DoorModel model) {
        return model;
    }

    @ActivityScope
    @Provides
    RxPermissions provideRxPermissions() {
        // The cast requires the view's activity to be a support FragmentActivity; one instance is
        // shared per component.
        return new RxPermissions((FragmentActivity) view.getActivity());
    }
}
