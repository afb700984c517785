/*
 * Declares the MVP contract for the main screen. The model fetches the latest version info and the
 * common URLs. The view hands data on to its learn, job and home parts.
 */
package com.hh.unlock.mvp.contract;

import android.app.Activity;

import com.hh.unlock.mvp.model.entity.BaseResponse;
import com.hh.unlock.mvp.model.entity.CommonUrlEntity;
import com.hh.unlock.mvp.model.entity.VersionEntity;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;

public interface MainContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        RxPermissions getRxPermissions();

        Activity getActivity();

        /**
         * The data is typed Object, so each receiver must cast it to what it expects.
         */
        void onLearnFragmentSetData(Object data);

        void onJobFragmentSetData(Object data);

        void onHomeFragmentSetData(Object data);
    }

    interface Model extends IModel {
        Observable<BaseResponse<VersionEntity>> versionLatest();
        Observable<BaseResponse<CommonUrlEntity>> commonUrl();
    }
}
