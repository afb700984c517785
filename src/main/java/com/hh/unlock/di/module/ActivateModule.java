/*
 * Supplies the view, the model and RxPermissions for the ActivateContract screen. The view comes
 * in through the constructor, so the module must be built with it before the component is.
 */
package com.hh.unlock.di.module;

import android.support.v4.app.FragmentActivity;

import com.hh.unlock.mvp.contract.ActivateContract;
import com.hh.unlock.mvp.model.ActivateModel;
import com.jess.arms.di.scope.ActivityScope;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.Module;
import dagger.Provides;

@Module
public class ActivateModule {
    private final ActivateContract.View view;

    public ActivateModule(ActivateContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    ActivateContract.View provideActivateView() {
        return view;
    }

    @ActivityScope
    @Provides
    ActivateContract.Model provideActivateModel(ActivateModel model) {
        return model;
    }

    @ActivityScope
    @Provides
    RxPermissions provideRxPermissions() {
        // The cast requires the view's activity to be a support FragmentActivity; with activity
        // scope, one instance is shared within the component.
        return new RxPermissions((FragmentActivity) view.getActivity());
    }
}
