/*
 * Declares the MVP contract for the home fragment. The model loads four paged, status-filtered
 * lists (columns, banners, articles and ads) plus the user profile. The view receives list items
 * as HomeEntity tagged with a type string, shows the user and can have its current page set.
 */
package com.hh.unlock.mvp.contract;

import android.support.v4.app.Fragment;

import com.hh.unlock.mvp.model.entity.AdvEntity;
import com.hh.unlock.mvp.model.entity.ArticleEntity;
import com.hh.unlock.mvp.model.entity.BannerEntity;
import com.hh.unlock.mvp.model.entity.BaseResponse;
import com.hh.unlock.mvp.model.entity.ColumnEntity;
import com.hh.unlock.mvp.model.entity.HomeEntity;
import com.hh.unlock.mvp.model.entity.ListEntity;
import com.hh.unlock.mvp.model.entity.User;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;

import java.util.List;

public interface HomeContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        RxPermissions getRxPermissions();

        /**
         * Returns a Fragment rather than an Activity, unlike the other view contracts here.
         */
        Fragment getFragment();
        /**
         * The type string tells the view which section the items belong to, since every list
         * arrives as the same HomeEntity type.
         */
        void setAdapterData(List<HomeEntity> data, String type);

        void showUserInfo(User userEntity);

        void setCurPage(int page);
    }

    interface Model extends IModel {
        /**
         * Each list is paged and filtered by status, within the stored user's institution.
         */
        Observable<BaseResponse<ListEntity<ColumnEntity>>> columnsList(int page, String status);
        Observable<BaseResponse<ListEntity<BannerEntity>>> bannersList(int page, String status);
        Observable<BaseResponse<ListEntity<ArticleEntity>>> articlesList(int page, String status);
        Observable<BaseResponse<ListEntity<AdvEntity>>> advsList(int page, String status);
        Observable<BaseResponse<User>> userProfile();
    }
}
