package com.hh.unlock.mvp.contract;

import com.hh.unlock.mvp.model.entity.BannerEntity;
import com.hh.unlock.mvp.model.entity.BaseResponse;
import com.hh.unlock.mvp.model.entity.ListEntity;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

/**
 * Start screen: the start-screen ads.
 */
public interface StartContract {
    interface View extends IView {
        /**
         * Receives the list inside startAdvsList's ListEntity; the model, not the view, chooses
         * which institution it is for.
         */
        void showStartAdvs(List<BannerEntity> advs);
    }

    interface Model extends IModel {
        /**
         * The ads of the saved user's institution (and the public ones); 0 when nobody is saved.
         */
        Observable<BaseResponse<ListEntity<BannerEntity>>> startAdvsList();
    }
}
