package com.hh.unlock.mvp.contract;

import android.app.Activity;

import com.hh.unlock.mvp.model.entity.BaseResponse;
import com.hh.unlock.mvp.model.entity.User;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

/**
 * 登录: a code sent to the phone, then login with phone and code.
 */
public interface LoginContract {
    interface View extends IView {
        Activity getActivity();
    }

    interface Model extends IModel {
        /**
         * Requests a code for phone; that code and the same phone are then passed to login.
         */
        Observable<BaseResponse<String>> authSendCode(String phone);

        Observable<BaseResponse<User>> login(String phone, String code);
    }
}
