package com.hh.unlock.mvp.contract;

import android.app.Activity;

import com.hh.unlock.mvp.model.entity.BaseResponse;
import com.hh.unlock.mvp.model.entity.PicResultEntity;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

/**
 * Profile editing: avatar upload and saving user fields.
 */
public interface UserInfoContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void showAvatar(String url);

        RxPermissions getRxPermissions();

        Activity getActivity();
    }

    interface Model extends IModel {
        /**
         * Upload first; the URL returned in PicResultEntity is then passed as avatar.
         */
        Observable<BaseResponse<PicResultEntity>> uploadImage(List<MultipartBody.Part> image);
        /**
         * All fields are strings; id names the user to change.
         */
        Observable<BaseResponse<Object>> updateUserInfo(String id, String name, String nickname, String sex, String idcard, String avatar);
    }
}
