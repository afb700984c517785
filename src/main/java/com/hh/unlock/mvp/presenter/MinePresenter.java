/*
 * Serves the 我的 page. userProfile fetches the current user, refreshes the saved login with it and
 * shows it. loadImage draws a picture from a URL into an ImageView through the injected
 * ImageLoader. logout calls the server and then clears and redisplays the saved login. Requests
 * run on an IO thread, report on the main thread and are bound to the view's lifecycle, with
 * stream errors sent to mErrorHandler.
 */
package com.hh.unlock.mvp.presenter;

import android.app.Application;
import android.widget.ImageView;

import com.hh.unlock.mvp.contract.MineContract;
import com.hh.unlock.mvp.model.AuthUtil;
import com.hh.unlock.mvp.model.entity.BaseResponse;
import com.hh.unlock.mvp.model.entity.User;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.http.imageloader.glide.ImageConfigImpl;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * 我的: the signed-in user's profile (saved and shown) and logout (the server ends the session,
 * the saved login is cleared and the page shows the signed-out state).
 */
@ActivityScope
public class MinePresenter extends BasePresenter<MineContract.Model, MineContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    Application mApplication;

    @Inject
    public MinePresenter(MineContract.Model model, MineContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mImageLoader = null;
        // All three injected fields are released with the page, so none of the methods may run
        // after this.
        this.mApplication = null;
    }

    public void userProfile() {
        mModel.userProfile()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<User>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<User> response) {
                        if (response != null && response.getData() != null) {
                            // Saved first so the stored user matches what the page then shows.
                            AuthUtil.saveAuth(response.getData());
                            mRootView.showUserInfo(response.getData());
                        }
                    }
                });
    }

    public void loadImage(ImageView imageView, String url) {
        // Uses the application context held by the presenter, not the page's own, for the load.
        mImageLoader.loadImage(mApplication, ImageConfigImpl.builder()
                .url(url)
                .imageView(imageView)
                .build());
    }

    public void logout() {
        // The second subscribeOn moves showLoading onto the main thread. doFinally hides it once
        // the call succeeds, fails or is disposed.
        mModel.logout()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mRootView.hideLoading())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<String>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<String> response) {
                        // Runs for every answer the server delivers, whatever its success flag, so
                        // the saved login is cleared as soon as any answer arrives. A transport
                        // error skips this and leaves the login in place. The page then redraws
                        // from what getAuth returns after clearing.
                        AuthUtil.clearAuth();
                        mRootView.showUserInfo(AuthUtil.getAuth());
                    }
                });
    }
}
