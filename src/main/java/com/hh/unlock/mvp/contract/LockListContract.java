/*
 * Declares the MVP contract for an admin's lock list: the model fetches the locks for an admin id,
 * and the view shows them while supplying permissions and its Activity.
 */
package com.hh.unlock.mvp.contract;

import android.app.Activity;

import com.hh.unlock.mvp.model.entity.BaseResponse;
import com.hh.unlock.mvp.model.entity.ListEntity;
import com.hh.unlock.mvp.model.entity.LockEntity;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;

import java.util.List;

public interface LockListContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        RxPermissions getRxPermissions();

        Activity getActivity();

        void setNewData(List<LockEntity> dataList);
    }

    interface Model extends IModel {
        /**
         * adminId is the logged-in admin's user id.
         */
        Observable<BaseResponse<ListEntity<LockEntity>>> lockList(int adminId);
    }
}
