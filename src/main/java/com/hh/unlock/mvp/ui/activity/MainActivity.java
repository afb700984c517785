/*
 * Hosts four pages in a ViewPager kept in step with a bottom RadioGroup, and forwards the
 * presenter's data to them. initData creates the pages, wires tab switching in both directions and
 * starts the URL and version requests. The presenter answers through the three set-data methods,
 * and the home page is fed only once its view exists.
 */
package com.hh.unlock.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.hh.unlock.R;
import com.hh.unlock.di.component.DaggerMainComponent;
import com.hh.unlock.di.module.MainModule;
import com.hh.unlock.mvp.contract.MainContract;
import com.hh.unlock.mvp.presenter.MainPresenter;
import com.hh.unlock.mvp.ui.fragment.HomeFragment;
import com.hh.unlock.mvp.ui.fragment.MineFragment;
import com.hh.unlock.mvp.ui.fragment.WebFragment;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 * 主页: the pages 首页, 学习 and 招聘 (web pages of the common URLs' learn and job addresses) and
 * 我的, switched from the bottom bar.
 */
public class MainActivity extends BaseActivity<MainPresenter> implements MainContract.View {
    @BindView(R.id.vp_main)
    ViewPager mVpMain;
    @BindView(R.id.rg_tab)
    RadioGroup mRgTab;

    @Inject
    RxPermissions mRxPermissions;

    /**
     * The four pages are created once in initData and held here so the set-data callbacks can
     * reach them directly.
     */
    private HomeFragment mHomeFragment;
    private WebFragment mLearnFragment;
    private WebFragment mJobFragment;
    private MineFragment mMineFragment;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerMainComponent
                .builder()
                .appComponent(appComponent)
                .mainModule(new MainModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_main;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        mHomeFragment = new HomeFragment();
        mLearnFragment = new WebFragment();
        mJobFragment = new WebFragment();
        mMineFragment = new MineFragment();
        // The list order is the page index: 0 home, 1 learn, 2 job, 3 mine. It must match the
        // order of the bar's buttons.
        List<Fragment> fragments = Arrays.asList(mHomeFragment, mLearnFragment, mJobFragment, mMineFragment);
        // All pages stay created, so each can take its data whichever page is shown.
        mVpMain.setOffscreenPageLimit(fragments.size() - 1);
        mVpMain.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The pager asks for a page only when it creates it; the list already holds every
                // instance.
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // Swiping to page i checks the i-th child of rg_tab. This assumes every child of the bar
        // is a RadioButton, placed in page order.
        mVpMain.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ((RadioButton) mRgTab.getChildAt(position)).setChecked(true);
            }
        });
        // Tapping a button shows the page at that button's index without the slide animation; for
        // example, the third button (index 2) shows the job page. When onPageSelected checks a
        // button, this runs again with that page already current.
        mRgTab.setOnCheckedChangeListener((group, checkedId) ->
                mVpMain.setCurrentItem(group.indexOfChild(group.findViewById(checkedId)), false));

        if (mPresenter != null) {
            // The URLs reach the pages through the callbacks below; the version check may show an
            // update dialog.
            mPresenter.commonUrl();
            mPresenter.versionLatest();
        }
    }

    @Override
    public void onHomeFragmentSetData(Object data) {
        // Until its view is up the page has no menu to refresh: it reads the saved URLs then.
        if (mHomeFragment.getView() != null) {
            mHomeFragment.setData(data);
        }
    }

    @Override
    public void onLearnFragmentSetData(Object data) {
        // Passed on without a view check, unlike the home page.
        mLearnFragment.setData(data);
    }

    @Override
    public void onJobFragmentSetData(Object data) {
        // Receives only the job part of the common URLs.
        mJobFragment.setData(data);
    }

    @Override
    public RxPermissions getRxPermissions() {
        return mRxPermissions;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * No loading indicator on this page.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        // Shown as a snackbar through ArmsUtils.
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
