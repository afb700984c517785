/*
 * Drives the home screen's grouped list from a list of HomeEntity, one per group. Group 0 has one
 * child that shows a banner carousel. Group 1 has a header holding a horizontal row of function
 * entries, plus one child per content entry, each shown as an advert image, an article or a native
 * ad. Further groups have no children. getChildViewType and onBindChildViewHolder test the same
 * fields in the same order, so the layout picked for a child matches the branch that binds it, and
 * taps go through gotoWeb to WebviewActivity.
 */
package com.hh.unlock.mvp.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.hh.unlock.R;
import com.hh.unlock.app.utils.GlideImageLoader;
import com.hh.unlock.mvp.model.entity.ContentEntity;
import com.hh.unlock.mvp.model.entity.HomeEntity;
import com.hh.unlock.mvp.ui.activity.WebviewActivity;
import com.hubcloud.adhubsdk.internal.nativead.NativeAdEventListener;
import com.hubcloud.adhubsdk.internal.nativead.NativeAdUtil;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.http.imageloader.glide.ImageConfigImpl;
import com.jess.arms.utils.ArmsUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends GroupedRecyclerViewAdapter {


    private ImageLoader mImageLoader;
    private AppComponent mAppComponent;
    /**
     * Child view types: getChildLayout maps each one to its layout and falls back to the article
     * layout for any other value.
     */
    public final static int TYPE_BANNER = 10000;
    public final static int TYPE_ADV_HOME = 10001;
    public final static int TYPE_HOME_CONTENT = 10002;
    public final static int TYPE_HOME_AD_HUB = 10003;
    /**
     * Held by reference, not copied: setNewData clears and refills this same list, so the caller's
     * list changes too.
     */
    private ArrayList<HomeEntity> mData;
    private String mBaseUrl;


    public HomeAdapter(Context context, ArrayList<HomeEntity> data) {
        super(context);
        // The image loader is taken once from the app component reachable from the context and
        // shared by every bind.
        mAppComponent = ArmsUtils.obtainAppComponentFromContext(mContext);
        mImageLoader = mAppComponent.imageLoader();
        mData = data;

    }

    @Override
    public int getGroupCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Group 0 reports one child for the banner whether or not a banner is present, group 1
        // counts its content entries (null giving none), and other groups are empty.
        switch (groupPosition) {
            case 0:
                return 1;
            case 1:
                List<ContentEntity> contentData = mData.get(groupPosition).getContentData();
                return contentData == null ? 0 : contentData.size();
            default:
                return 0;
        }
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        // Only group 1 has a header, which holds the function row.
        return groupPosition == 1;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        // Every header uses the same layout, because group 1 is the only group with a header.
        return R.layout.layout_home_function;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        switch (viewType) {
            case TYPE_BANNER:
                return R.layout.banner_home;
            case TYPE_HOME_CONTENT:
                return R.layout.item_home_content;
            case TYPE_ADV_HOME:
                return R.layout.item_adv_home;
            case TYPE_HOME_AD_HUB:
                return R.layout.item_ad_hub_home;
        }


        return R.layout.item_home_content;

    }

    @Override
    public int getChildViewType(int groupPosition, int childPosition) {
        // Checks run in priority order: a banner on group 0 wins, then the child entry's advert,
        // article and native ad response. Anything else, including a null entity or a null content
        // list, falls back to the article type.
        HomeEntity homeEntity = mData.get(groupPosition);

        if (homeEntity != null) {
            if (groupPosition == 0) {
                if (homeEntity.getBanner() != null) {
                    return TYPE_BANNER;
                }
            }

            if (homeEntity.getContentData() != null) {
                ContentEntity contentEntity = homeEntity.getContentData().get(childPosition);
                if (contentEntity.getAdv() != null) {
                    return TYPE_ADV_HOME;
                } else if (contentEntity.getArticle() != null) {
                    return TYPE_HOME_CONTENT;
                } else if (contentEntity.getNativeAdResponse() != null) {
                    return TYPE_HOME_AD_HUB;
                }
            }

        }
        return TYPE_HOME_CONTENT;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        if (groupPosition == 1) {
            // A new FunctionAdapter and horizontal layout manager are attached on each header
            // bind, so the row shows the current header data; without header data the view is left
            // as it was.
            HomeEntity homeEntity = mData.get(groupPosition);
            if (homeEntity != null && homeEntity.getHeaderData() != null) {
                FunctionAdapter adapter = new FunctionAdapter(homeEntity.getHeaderData());
                RecyclerView recyclerView = holder.get(R.id.rv_function);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                recyclerView.setAdapter(adapter);
            }
        }
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, final int groupPosition, int childPosition) {
        HomeEntity homeEntity = mData.get(groupPosition);
        if (homeEntity != null) {
            if (groupPosition == 0 && homeEntity.getBanner() != null) {
                Banner banner = holder.get(R.id.banner);
                ViewGroup.LayoutParams params = banner.getLayoutParams();

                int itemHeight;
                // The banner fills the parent's width and its height is the screen width divided
                // by 2.4, for example 1080 / 2.4 = 450px.
                itemHeight = (int) (ScreenUtils.getScreenWidth() / 2.4);

                if (params == null) {
                    params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
                } else {
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = itemHeight;
                }

                banner.setLayoutParams(params);
                // The listener checks the banner list again at click time, so a position beyond
                // the current list, or a null entry, does nothing.
                banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        if (homeEntity.getBanner() != null &&
                                homeEntity.getBanner().size() > position &&
                                homeEntity.getBanner().get(position) != null) {
                            gotoWeb(homeEntity.getBanner().get(position).getUrl());
                        }
                    }
                });
                // start() runs only after the loader and the image list are set, so it shows the
                // current banners.
                banner.setImageLoader(new GlideImageLoader());

                banner.setImages(homeEntity.getBanner());
                //start
                banner.start();
            } else if (homeEntity.getContentData() != null) {
                ContentEntity contentEntity = homeEntity.getContentData().get(childPosition);
                if (contentEntity.getAdv() != null) {
                    ImageView ivAdv = holder.get(R.id.iv_adv);
                    ViewGroup.LayoutParams params = ivAdv.getLayoutParams();

                    // The advert fills the parent's width; its height is the width left after 20dp
                    // divided by the fixed ratio shown.
                    int itemHeight = (int) ((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(20)) / 3.6052631578947367);
                    if (params == null) {
                        params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
                    } else {
                        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        params.height = itemHeight;
                    }

                    ivAdv.setLayoutParams(params);

                    // Listeners are set on every bind, replacing any that a recycled view held for
                    // another entry.
                    ivAdv.setOnClickListener(v -> {
                        gotoWeb(contentEntity.getAdv().getUrl());
                    });

                    mImageLoader.loadImage(mContext, ImageConfigImpl.builder()
                            .url(contentEntity.getAdv().getImg())
                            .imageView(ivAdv)
                            .build());
                } else if (contentEntity.getArticle() != null) {
                    // Tapping anywhere on an article row opens its URL; the row shows the title,
                    // update time and thumbnail.
                    holder.get(R.id.rl_item).setOnClickListener(v -> {
                        gotoWeb(contentEntity.getArticle().getUrl());
                    });
                    holder.setText(R.id.tv_content, contentEntity.getArticle().getTitle());
                    holder.setText(R.id.tv_time, contentEntity.getArticle().getUpdated_at());

                    ImageView ivAvatar = holder.get(R.id.iv_avatar);

                    mImageLoader.loadImage(mContext, ImageConfigImpl
                            .builder()
                            .url(contentEntity.getArticle().getImg())
                            .imageView(ivAvatar)
                            .build());
                } else if (contentEntity.getNativeAdResponse() != null) {
                    // A native ad comes in one of two forms: SDK-supplied views, which replace the
                    // image container, or image URLs, of which only the first is shown.
                    if (contentEntity.getNativeAdResponse().getNativeInfoListView() != null) {
                        holder.get(R.id.ll_img_container).setVisibility(View.GONE);
                        holder.get(R.id.ll_ad_hub_container).setVisibility(View.VISIBLE);

                        LinearLayout extendViewGroup = holder.get(R.id.ll_ad_hub_container);

                        List<? extends View> extendViews = contentEntity.getNativeAdResponse().getNativeInfoListView();
                        // Cleared first so a recycled holder does not keep the views of another
                        // ad.
                        extendViewGroup.removeAllViews();
                        for (int i = 0; i < extendViews.size(); i++) {
                            View view = extendViews.get(i);
                            // The same views may still sit in the container of the holder they
                            // were bound to before.
                            if (view.getParent() instanceof ViewGroup) {
                                ((ViewGroup) view.getParent()).removeView(view);
                            }
                            // 将自定义的渲染View，添加到最外层容器中
                            extendViewGroup.addView(view);

                            // 调用 nativeRender 进行渲染。
                            if (contentEntity.getNativeAd() != null) {
                                // Each view is rendered by the entry's native ad after it is
                                // attached, and only when that ad object exists.
                                contentEntity.getNativeAd().nativeRender(view);
                            }

                        }
                    } else if (contentEntity.getNativeAdResponse().getImageUrls() != null &&
                            contentEntity.getNativeAdResponse().getImageUrls().size() > 0) {
                        holder.get(R.id.ll_img_container).setVisibility(View.VISIBLE);
                        holder.get(R.id.ll_ad_hub_container).setVisibility(View.GONE);
                        ImageView ivAdHub = holder.get(R.id.iv_ad_hub);
                        ViewGroup.LayoutParams params = ivAdHub.getLayoutParams();

                        // 16:9 image, for example (1080 - 60) / (16.0 / 9) = 573.75, which is
                        // truncated to 573px.
                        int itemHeight = (int) ((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(20)) / (16.0 / 9));
                        if (params == null) {
                            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
                        } else {
                            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            params.height = itemHeight;
                        }
                        ivAdHub.setLayoutParams(params);


                        LinearLayout imgContainer = holder.get(R.id.ll_img_container);

                        LinearLayout llRoot = holder.get(R.id.ll_ad_root);

                        // The SDK wraps the image container with its ad logo. The result goes in
                        // at index 0 of ll_ad_root with weight 17 and centred gravity, in place of
                        // the wrapper of an earlier bind.
                        if (imgContainer.getParent() != llRoot) {
                            // After an earlier wrap, the parent of imgContainer is that wrapper,
                            // which is dropped from llRoot before a new one is built.
                            llRoot.removeView((View) imgContainer.getParent());
                        }
                        FrameLayout adLayout = NativeAdUtil.addADLogo(imgContainer, contentEntity.getNativeAdResponse());

                        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 17.0f);
                        rootParams.gravity = Gravity.CENTER;
                        llRoot.addView(adLayout, 0, rootParams);
                        // Click tracking is registered on the image container, and both event
                        // callbacks do nothing here.
                        NativeAdUtil.registerTracking(contentEntity.getNativeAdResponse(), imgContainer, new NativeAdEventListener() {
                            @Override
                            public void onAdWasClicked() {

                            }

                            @Override
                            public void onAdWillLeaveApplication() {

                            }
                        });
                        // Only the first image URL is loaded; the list was checked to be non-empty
                        // above.
                        mImageLoader.loadImage(mContext, ImageConfigImpl.builder()
                                .url(contentEntity.getNativeAdResponse().getImageUrls().get(0))
                                .imageView(ivAdHub)
                                .build());

                    }
                }


            }
        }

    }

    /**
     * Replaces the contents of the list given to the constructor and redraws the whole list; data
     * must not be null, since addAll rejects null.
     */
    public void setNewData(List<HomeEntity> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataChanged();
    }

    /**
     * Opens WebviewActivity from the top activity with the address under the "url" key, the same
     * as FunctionAdapter.gotoWeb.
     */
    public void gotoWeb(String url) {
        Intent intent = new Intent(ActivityUtils.getTopActivity(), WebviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        intent.putExtras(bundle);
        ActivityUtils.getTopActivity().startActivity(intent);
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        mBaseUrl = baseUrl;
    }
}
