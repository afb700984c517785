/*
 * Fetches the splash-screen ads and hands their list to the view. The request runs on an IO
 * thread, is retried on failure, delivers on the main thread and stops with the view's lifecycle;
 * errors go to mErrorHandler.
 */
package com.hh.unlock.mvp.presenter;

import com.hh.unlock.mvp.contract.StartContract;
import com.hh.unlock.mvp.model.entity.BannerEntity;
import com.hh.unlock.mvp.model.entity.BaseResponse;
import com.hh.unlock.mvp.model.entity.ListEntity;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * 启动页: 获取开屏广告
 */
@ActivityScope
public class StartPresenter extends BasePresenter<StartContract.Model, StartContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;

    @Inject
    public StartPresenter(StartContract.Model model, StartContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
    }

    public void startAdvsList() {
        mModel.startAdvsList()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<ListEntity<BannerEntity>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<ListEntity<BannerEntity>> response) {
                        // The list sits two levels inside the response. If either level is null,
                        // or the view is already gone, nothing is shown and the page keeps its
                        // current state.
                        if (response != null && response.getData() != null && response.getData().getData() != null
                                && mRootView != null) {
                            mRootView.showStartAdvs(response.getData().getData());
                        }
                    }
                });
    }
}
