/*
 * Loads the main page's data. commonUrl fetches the shared web addresses, stores them through
 * UrlUtil, and passes them to the home page and, split into learn and job parts, to the two web
 * pages. versionLatest compares the newest published version with the installed one and may offer
 * an update dialog. Both requests run on an IO thread with retries, deliver on the main thread and
 * end with the view's lifecycle. A response without data, or one arriving after the view is gone,
 * is ignored.
 */
package com.hh.unlock.mvp.presenter;

import android.content.Intent;
import android.net.Uri;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.AppUtils;
import com.hh.unlock.mvp.contract.MainContract;
import com.hh.unlock.mvp.model.UrlUtil;
import com.hh.unlock.mvp.model.entity.BaseResponse;
import com.hh.unlock.mvp.model.entity.CommonUrlEntity;
import com.hh.unlock.mvp.model.entity.VersionEntity;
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
 * 主页: fetches the shared web addresses (saved through UrlUtil and handed to the pages) and the
 * latest version (a dialog offers the download when it is not the installed one).
 */
@ActivityScope
public class MainPresenter extends BasePresenter<MainContract.Model, MainContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;

    @Inject
    public MainPresenter(MainContract.Model model, MainContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
    }

    public void commonUrl() {
        mModel.commonUrl()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<CommonUrlEntity>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<CommonUrlEntity> response) {
                        if (response != null && response.getData() != null && mRootView != null) {
                            CommonUrlEntity urls = response.getData();
                            // Saved before the pages get the data, because a home page whose view
                            // is not up yet skips this call and reads the saved URLs later
                            // instead.
                            UrlUtil.saveUrls(urls);
                            mRootView.onHomeFragmentSetData(urls);
                            // The learn and job pages each receive only their own part of the
                            // addresses, not the whole entity.
                            mRootView.onLearnFragmentSetData(urls.getLearn());
                            mRootView.onJobFragmentSetData(urls.getJob());
                        }
                    }
                });
    }

    public void versionLatest() {
        mModel.versionLatest()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<VersionEntity>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<VersionEntity> response) {
                        if (response != null && response.getData() != null && mRootView != null) {
                            VersionEntity version = response.getData();
                            // Only a strictly newer version code prompts. With 12 from the server
                            // and 11 installed the dialog shows; with 12 and 12, or 11 and 12,
                            // nothing happens.
                            if (version.getVersion_code() > AppUtils.getAppVersionCode()) {
                                showVersionDialog(version);
                            }
                        }
                    }
                });
    }

    /**
     * The title shows the version name, and the body shows its notes or stays empty when there are
     * none. Confirming hands the download address to whatever app handles ACTION_VIEW for it;
     * declining just closes the dialog.
     */
    private void showVersionDialog(VersionEntity version) {
        new MaterialDialog.Builder(mRootView.getActivity())
                .title("发现新版本 " + version.getVersion())
                .content(version.getContent() != null ? version.getContent() : "")
                .positiveText("立即更新")
                .negativeText("以后再说")
                .onPositive((dialog, which) -> mRootView.getActivity()
                        .startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.getUrl()))))
                .show();
    }
}
