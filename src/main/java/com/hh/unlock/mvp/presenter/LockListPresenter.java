/*
 * Loads the locks for an admin id and hands the list to the view. lockList runs the request on an
 * IO thread, retries it on failure, switches back to the main thread and stops when the view's
 * lifecycle ends. Only a response whose outer and inner data are both present reaches setNewData,
 * and stream errors go to the injected RxErrorHandler.
 */
package com.hh.unlock.mvp.presenter;

import com.hh.unlock.mvp.contract.LockListContract;
import com.hh.unlock.mvp.model.entity.BaseResponse;
import com.hh.unlock.mvp.model.entity.ListEntity;
import com.hh.unlock.mvp.model.entity.LockEntity;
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
 * 管理员激活的门锁
 */
@ActivityScope
public class LockListPresenter extends BasePresenter<LockListContract.Model, LockListContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;

    @Inject
    public LockListPresenter(LockListContract.Model model, LockListContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Released with the page, so lockList must not be called after this: its subscriber is
        // built from this field.
        this.mErrorHandler = null;
    }

    public void lockList(int adminId) {
        mModel.lockList(adminId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<ListEntity<LockEntity>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<ListEntity<LockEntity>> response) {
                        // The list sits inside a ListEntity inside the response, so both levels
                        // are checked. A null at either level leaves the view's current list as it
                        // was.
                        if (response != null && response.getData() != null && response.getData().getData() != null) {
                            if (mRootView != null) mRootView.setNewData(response.getData().getData());
                        }
                    }
                });
    }
}
