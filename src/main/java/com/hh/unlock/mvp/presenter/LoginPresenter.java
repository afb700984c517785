/*
 * Drives the login page. authSendCode asks the server for a code for the phone, and login trades
 * phone and code for a user. Both check their inputs on the caller's thread and show a toast
 * instead of calling the model when a field is empty. Requests run on an IO thread, report back on
 * the main thread and are bound to the view's lifecycle. Only a successful login with user data
 * saves the user, sets RESULT_OK and closes the page, and any stream error goes to mErrorHandler.
 */
package com.hh.unlock.mvp.presenter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.hh.unlock.mvp.contract.LoginContract;
import com.hh.unlock.mvp.model.AuthUtil;
import com.hh.unlock.mvp.model.entity.BaseResponse;
import com.hh.unlock.mvp.model.entity.User;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * 登录: sends the code to the phone, logs in with it and saves the user it answers (with its
 * token); a failed answer's msg is shown by GlobalHttpHandlerImpl.
 */
@ActivityScope
public class LoginPresenter extends BasePresenter<LoginContract.Model, LoginContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;

    @Inject
    public LoginPresenter(LoginContract.Model model, LoginContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Released with the page, so neither request may start after this: both subscribers take
        // this field.
        this.mErrorHandler = null;
    }

    public void authSendCode(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("请输入手机号");
            return;
        }
        mModel.authSendCode(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<String>>(mErrorHandler) {
                    @Override
                    public void onNext(@NonNull BaseResponse<String> responce) {
                        // Only a successful answer that carries a message shows a toast. A failed
                        // answer, or a success with an empty message, shows nothing here.
                        if (responce != null && responce.isSuccess() && !TextUtils.isEmpty(responce.getMsg())) {
                            ToastUtils.showShort(responce.getMsg());
                        }
                    }
                });
    }

    public void login(String phone, String code) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort("请输入验证码");
            return;
        }
        // doOnSubscribe runs on the scheduler of the nearest subscribeOn below it, so the second
        // subscribeOn puts showLoading on the main thread while the request itself stays on IO.
        // doFinally hides the dialog whether the call succeeds, fails or is disposed with the
        // page.
        mModel.login(phone, code)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe((disposable) -> mRootView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mRootView.hideLoading())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<User>>(mErrorHandler) {
                    @Override
                    public void onNext(@NonNull BaseResponse<User> responce) {
                        if (responce != null && responce.isSuccess() && responce.getData() != null) {
                            // 保存用户和它的token, 回到打开登录页的页面
                            AuthUtil.saveAuth(responce.getData());
                            // The opening page learns of the success through RESULT_OK. The result
                            // has to be set before killMyself finishes this page, or it is not
                            // delivered.
                            mRootView.getActivity().setResult(Activity.RESULT_OK);
                            mRootView.killMyself();
                        }
                    }
                });
    }
}
