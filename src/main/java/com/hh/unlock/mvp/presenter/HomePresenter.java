/*
 * Loads the home screen's data and keeps it as two HomeEntity groups that the view redraws on each
 * change. getHomeData zips four first-page lists, rebuilds the groups and resets paging.
 * articlesList appends later pages to the content list that group 1 holds. loadNativeAd puts an ad
 * right after the adverts when the SDK answers. mContentData is shared by these paths and replaced
 * only by getHomeData, so an ad that arrives after a reload is dropped.
 */
package com.hh.unlock.mvp.presenter;

import android.app.Application;
import android.widget.ImageView;

import com.hh.unlock.app.AppLifecyclesImpl;
import com.hh.unlock.mvp.contract.HomeContract;
import com.hh.unlock.mvp.model.AuthUtil;
import com.hh.unlock.mvp.model.entity.AdvEntity;
import com.hh.unlock.mvp.model.entity.ArticleEntity;
import com.hh.unlock.mvp.model.entity.BaseResponse;
import com.hh.unlock.mvp.model.entity.ContentEntity;
import com.hh.unlock.mvp.model.entity.HomeEntity;
import com.hh.unlock.mvp.model.entity.ListEntity;
import com.hh.unlock.mvp.model.entity.User;
import com.hubcloud.adhubsdk.NativeAd;
import com.hubcloud.adhubsdk.NativeAdListener;
import com.hubcloud.adhubsdk.NativeAdResponse;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.http.imageloader.glide.ImageConfigImpl;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * 首页: banners, columns, adverts and articles of the user's institution as the two groups
 * HomeAdapter draws (group 0 the banner; group 1 the columns as header, adverts and articles as
 * content, with a native ad after the adverts when the ad SDK fills one), more articles page by
 * page, and the user's profile.
 */
@ActivityScope
public class HomePresenter extends BasePresenter<HomeContract.Model, HomeContract.View> {
    /** Only items with this status are shown. */
    private static final String STATUS_SHOWN = "1";

    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    Application mApplication;

    /**
     * Final and refilled in place, so every setAdapterData call hands the view the same list
     * object.
     */
    private final List<HomeEntity> mHomeData = new ArrayList<>();
    /**
     * Aliases group 1's content rather than copying it: adding here changes what mHomeData shows.
     * Until getHomeData delivers, it is a lone empty list outside mHomeData.
     */
    private List<ContentEntity> mContentData = new ArrayList<>();
    /**
     * Counts the adverts leading the content; the native ad goes at this index, e.g. 2 adverts
     * then articles puts the ad at index 2.
     */
    private int mAdvCount;
    /**
     * Null means no ad is shown, which onAdResume uses to decide whether to ask again.
     */
    private NativeAd mNativeAd;
    private ContentEntity mNativeAdContent;

    @Inject
    public HomePresenter(HomeContract.Model model, HomeContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, loadImage must not be called, since the loader and application are gone.
        this.mErrorHandler = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    public void getHomeData() {
        // zip waits for all four first pages and combines them once; if any fails the whole zip
        // fails, and each retry (3 times, 2 seconds apart) resubscribes to all four.
        Observable.zip(mModel.bannersList(1, STATUS_SHOWN), mModel.columnsList(1, STATUS_SHOWN),
                mModel.advsList(1, STATUS_SHOWN), mModel.articlesList(1, STATUS_SHOWN),
                (banners, columns, advs, articles) -> {
                    List<ContentEntity> content = new ArrayList<>();
                    for (AdvEntity adv : items(advs)) {
                        content.add(new ContentEntity(adv, null));
                    }
                    // Taken before the articles are added, so it counts adverts only.
                    mAdvCount = content.size();
                    for (ArticleEntity article : items(articles)) {
                        content.add(new ContentEntity(null, article));
                    }
                    List<HomeEntity> groups = new ArrayList<>();
                    groups.add(new HomeEntity(items(banners), null, null));
                    groups.add(new HomeEntity(null, items(columns), content));
                    return groups;
                })
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<List<HomeEntity>>(mErrorHandler) {
                    @Override
                    public void onNext(List<HomeEntity> groups) {
                        // Clearing and refilling keeps mHomeData the same list object.
                        mHomeData.clear();
                        mHomeData.addAll(groups);
                        // From here on, article pages and the native ad go into the list group 1
                        // holds.
                        mContentData = groups.get(1).getContentData();
                        // Any earlier ad vanished with the old content; a new one is requested
                        // below, after the view has the data.
                        mNativeAd = null;
                        mNativeAdContent = null;
                        mRootView.setAdapterData(mHomeData, "home");
                        mRootView.setCurPage(1);
                        loadNativeAd();
                    }
                });
    }

    /** Appends page {@code page} of the articles to the content and tells the view its page. */
    public void articlesList(int page, String status) {
        mModel.articlesList(page, status)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<ListEntity<ArticleEntity>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<ListEntity<ArticleEntity>> response) {
                        List<ArticleEntity> articles = items(response);
                        // Nothing is added before getHomeData has delivered, since mContentData is
                        // not yet part of mHomeData. An empty page also leaves the view's page
                        // number unchanged.
                        if (articles.isEmpty() || mHomeData.isEmpty()) {
                            return;
                        }
                        for (ArticleEntity article : articles) {
                            // Articles go to the end, after any native ad, so the ad stays right
                            // after the adverts.
                            mContentData.add(new ContentEntity(null, article));
                        }
                        mRootView.setAdapterData(mHomeData, "articles");
                        // Set only once data has arrived, so a failed page can be asked for again
                        // with the same number.
                        mRootView.setCurPage(page);
                    }
                });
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
                            // The fresh profile replaces the saved user, so later reads such as
                            // StartModel's institution id follow it; a null answer is ignored.
                            AuthUtil.saveAuth(response.getData());
                            mRootView.showUserInfo(response.getData());
                        }
                    }
                });
    }

    public void loadImage(ImageView imageView, String url) {
        mImageLoader.loadImage(mApplication, ImageConfigImpl.builder()
                .url(url)
                .imageView(imageView)
                .build());
    }

    /** Back on the page: asks again for a native ad if the last request brought none. */
    public void onAdResume() {
        // The ad is placed within the content, so it is only asked for once the home data exists.
        if (mNativeAd == null && !mHomeData.isEmpty()) {
            loadNativeAd();
        }
    }

    /** Lets go of the native ad and takes it out of the content. */
    public void onAdDestroy() {
        mNativeAd = null;
        // The view is redrawn only if the ad was really in the list and the view still exists.
        if (mNativeAdContent != null && mContentData.remove(mNativeAdContent) && mRootView != null) {
            mRootView.setAdapterData(mHomeData, "home");
        }
        mNativeAdContent = null;
    }

    private void loadNativeAd() {
        // Remembers the content list at request time so the listener can tell whether getHomeData
        // replaced it meanwhile.
        List<ContentEntity> content = mContentData;
        // A one-element array lets the listener reach the NativeAd, which is assigned only after
        // the listener is built.
        NativeAd[] ad = new NativeAd[1];
        ad[0] = new NativeAd(String.valueOf(AppLifecyclesImpl.ADV_ID), new NativeAdListener() {
            @Override
            public void onAdLoaded(NativeAdResponse response) {
                // The content may have been reloaded (or the page gone) while the ad was asked for.
                if (mRootView == null || content != mContentData) {
                    return;
                }
                mNativeAd = ad[0];
                mNativeAdContent = new ContentEntity(response, mNativeAd);
                // Clamped so add never gets an index past the end; e.g. 2 adverts and 5 articles
                // put the ad at index 2.
                mContentData.add(Math.min(mAdvCount, mContentData.size()), mNativeAdContent);
                mRootView.setAdapterData(mHomeData, "home");
            }

            @Override
            public void onAdFailed(int errorCode) {
            }
        });
        ad[0].loadAd();
    }

    /**
     * Unwraps response, data and list, returning an immutable empty list when any level is null;
     * the result is stored in HomeEntity as well, so nothing may add to it.
     */
    private static <T> List<T> items(BaseResponse<ListEntity<T>> response) {
        if (response == null || response.getData() == null || response.getData().getData() == null) {
            return Collections.emptyList();
        }
        return response.getData().getData();
    }
}
