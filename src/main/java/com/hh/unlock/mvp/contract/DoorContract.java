package com.hh.unlock.mvp.contract;

import android.app.Activity;

import com.hh.unlock.mvp.model.entity.AdvEntity;
import com.hh.unlock.mvp.model.entity.BaseResponse;
import com.hh.unlock.mvp.model.entity.DoorEntity;
import com.hh.unlock.mvp.model.entity.ListEntity;
import com.hh.unlock.mvp.model.entity.LockPasswordEntity;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;

import java.util.List;

/**
 * Door list, single-key fetch, lock adverts and remote unlock.
 */
public interface DoorContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        RxPermissions getRxPermissions();

        Activity getActivity();

        /**
         * Receives one page of doors at a time, as returned by userLocksList.
         */
        void setNewData(List<DoorEntity> dataList);

        void goToAdvWeb(String url);
    }

    interface Model extends IModel {
        Observable<BaseResponse<ListEntity<DoorEntity>>> userLocksList(int userId);
        /**
         * Fetches the password of one lock.
         */
        Observable<BaseResponse<LockPasswordEntity>> lockSingleKey(int lockId);
        /**
         * type names the place of the advert, a String unlike the int ids of the other calls.
         */
        Observable<BaseResponse<AdvEntity>> lockAdvsInfo(String type);
        /**
         * Records that the user opened the lock.
         */
        Observable<BaseResponse<String>> userLocksUnlock(int userId, int lockId);
    }
}
