/*
 * Start screen that shows ads from its presenter in a banner and offers a button that moves on.
 * initData wires the banner and button, then asks the presenter for ads, and the presenter answers
 * through showStartAdvs. showStartAdvs replaces the list that banner taps read. A tap on an ad
 * opens WebviewActivity with that ad's url. The button opens MainActivity and finishes this
 * screen, so back does not return here.
 */
package com.hh.unlock.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import butterknife.BindView;

import com.flyco.roundview.RoundTextView;
import com.hh.unlock.R;
import com.hh.unlock.app.utils.GlideImageLoader;
import com.hh.unlock.di.component.DaggerStartComponent;
import com.hh.unlock.di.module.StartModule;
import com.hh.unlock.mvp.contract.StartContract;
import com.hh.unlock.mvp.model.AuthUtil;
import com.hh.unlock.mvp.model.entity.BannerEntity;
import com.hh.unlock.mvp.presenter.StartPresenter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动页: the start-screen ads in a banner (a tap opens the ad's page) and btn_tips, which goes
 * on to the main screen. The first launch asks for the privacy terms first.
 */
public class StartActivity extends BaseActivity<StartPresenter> implements StartContract.View {
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.btn_tips)
    RoundTextView mBtnTips;

    /**
     * Starts empty, so a banner tap before the ads arrive opens nothing. showStartAdvs replaces it
     * as a whole rather than adding to it.
     */
    private List<BannerEntity> mAdvs = new ArrayList<>();

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerStartComponent
                .builder()
                .appComponent(appComponent)
                .startModule(new StartModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_start;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        mBanner.setImageLoader(new GlideImageLoader());
        mBanner.setOnBannerListener(position -> {
            // Skips a position past the end of the list and a null entry. For example, with two
            // ads, position 2 is ignored.
            if (position < mAdvs.size() && mAdvs.get(position) != null) {
                Intent intent = new Intent(this, WebviewActivity.class);
                intent.putExtra("url", mAdvs.get(position).getUrl());
                launchActivity(intent);
            }
        });
        mBtnTips.setOnClickListener(v -> {
            launchActivity(new Intent(this, MainActivity.class));
            // Finishing right after the launch takes this screen off the back stack.
            killMyself();
        });
        // If no presenter was injected, no ads are requested and the banner stays empty.
        if (mPresenter != null) {
            mPresenter.startAdvsList();
        }
        AuthUtil.isShowPrivacyView(this);
    }

    @Override
    public void showStartAdvs(List<BannerEntity> advs) {
        // The banner reports a tap by position, and the tap handler uses that position to index
        // this field. Keeping the same list the banner shows makes each position point to the ad
        // that was tapped.
        mAdvs = advs;
        mBanner.setImages(advs);
        mBanner.start();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }
}
