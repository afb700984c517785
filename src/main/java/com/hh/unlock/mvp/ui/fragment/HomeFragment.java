/*
 * Home screen fragment with a refreshable, paged list of home entries, a toolbar search box and
 * category spinner, and a profile card with an unlock entry for logged-in users. initData wires
 * the spinner, list and refresh callbacks. It then asks the presenter for home data and, when
 * logged in, for the user profile. The presenter answers through setAdapterData, setCurPage and
 * showUserInfo. mCurPage is shared state: load-more asks for page mCurPage + 1 and depends on
 * setCurPage to move it forward. Search, spinner picks and the sign entry all go through gotoWeb,
 * which opens a web view activity with a URL taken from UrlUtil.
 */
package com.hh.unlock.mvp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.donkingliang.groupedadapter.widget.StickyHeaderLayout;
import com.flyco.roundview.RoundFrameLayout;
import com.flyco.roundview.RoundRelativeLayout;
import com.hh.unlock.R;
import com.hh.unlock.app.utils.DynamicTimeFormat;
import com.hh.unlock.di.component.DaggerHomeComponent;
import com.hh.unlock.di.module.HomeModule;
import com.hh.unlock.mvp.contract.HomeContract;
import com.hh.unlock.mvp.model.AuthUtil;
import com.hh.unlock.mvp.model.UrlUtil;
import com.hh.unlock.mvp.model.entity.CommonUrlEntity;
import com.hh.unlock.mvp.model.entity.HomeEntity;
import com.hh.unlock.mvp.model.entity.User;
import com.hh.unlock.mvp.presenter.HomePresenter;
import com.hh.unlock.mvp.ui.activity.DoorActivity;
import com.hh.unlock.mvp.ui.activity.WebviewActivity;
import com.hh.unlock.mvp.ui.adapter.HomeAdapter;
import com.hh.unlock.mvp.ui.recyclerview.OnVerticalScrollListener;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import javax.inject.Inject;

import org.angmarch.views.NiceSpinner;

public class HomeFragment extends BaseFragment<HomePresenter> implements HomeContract.View {
    @BindView(R.id.toolbar_back)
    RelativeLayout mToolbarBack;
    @BindView(R.id.ed_search)
    EditText mEdSearch;
    @BindView(R.id.toolbar_search)
    RelativeLayout mToolbarSearch;
    @BindView(R.id.nice_spinner)
    NiceSpinner mNiceSpinner;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.sticky_layout)
    StickyHeaderLayout mStickyLayout;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mSRL;

    @BindView(R.id.iv_avatar)
    ShapedImageView mIvAvatar;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_school)
    TextView mTvSchool;
    @BindView(R.id.tv_class)
    TextView mTvClass;
    @BindView(R.id.fl_unlock)
    RoundFrameLayout mFlUnlock;
    @BindView(R.id.rl_unlock)
    RoundRelativeLayout mRlUnlock;
    @BindView(R.id.ll_search)
    LinearLayout mLlSearch;

    private ClassicsHeader  mClassicsHeader;
    private HomeAdapter     mHomeAdapter;
    /**
     * Last page the presenter reported through setCurPage; it starts at 1, so the first load-more
     * asks for page 2.
     */
    private int             mCurPage = 1;
    /**
     * Holds only the dialog from the most recent showLoading call; hideLoading dismisses exactly
     * this one.
     */
    MaterialDialog          mLoadingDialog;
    /**
     * Spinner entries: index 0 is the fixed "我的学习" item and the rest are the sorted class keys.
     * The selection listener reads it by position, so it must stay in step with what was attached
     * to the spinner.
     */
    private List<String>    mMenu = new ArrayList<>();


    @Inject
    RxPermissions mRxPermissions;

    /**
     * This can be called before the presenter has been injected, hence the null check. Each time
     * the fragment becomes visible with a user logged in, the profile is fetched again.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 执行自己的可视化逻辑.
        if (isVisibleToUser) {
            // 执行你想要更新操作的代码
            if (mPresenter != null && AuthUtil.isLogin()) {
                mPresenter.userProfile();
            }
        }
    }

    @Override
    public RxPermissions getRxPermissions() {
        return mRxPermissions;
    }

    /**
     * Replaces the whole list with the presenter's result and hands the base URL to the adapter.
     * It does nothing if initList created no adapter because there was no activity.
     */
    @Override
    public void setAdapterData(List<HomeEntity> homeEntityList, String baseUrl) {
        if (mHomeAdapter != null) {
            mHomeAdapter.setNewData(homeEntityList);
            mHomeAdapter.setBaseUrl(baseUrl);
        }
    }

    /**
     * The card is filled only while logged in; otherwise the unlock entry is hidden even if a user
     * object arrives.
     */
    @Override
    public void showUserInfo(User user) {
        if (AuthUtil.isLogin()) {
            initUnlockInfo(user);
        } else {
            mRlUnlock.setVisibility(View.GONE);
        }

    }

    @Override
    public void setCurPage(int curPage) {
        mCurPage = curPage;
    }


    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerHomeComponent
                .builder()
                .appComponent(appComponent)
                .homeModule(new HomeModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    /**
     * Order matters: initList creates the adapter before getHomeData runs, so setAdapterData has a
     * target when the result arrives.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        mToolbar.setBackgroundResource(R.color.gray_1);
        initSpinnerData();
        initList();
        mRlUnlock.setOnClickListener(v -> launchActivity(new Intent(getActivity(), DoorActivity.class)));
        if (mPresenter != null) {
            mPresenter.getHomeData();
            if (AuthUtil.isLogin()) {
                mPresenter.userProfile();
            }
        }
    }

    /**
     * The passed data is ignored; each call just rebuilds the spinner from whatever URLs UrlUtil
     * holds now.
     */
    @Override
    public void setData(@Nullable Object data) {
        initSpinnerData();
    }

    @Override
    public void showLoading() {
        // Skipped while detached, since the dialog needs an activity context.
        if (getActivity() != null) {
            mLoadingDialog = new MaterialDialog.Builder(getActivity())
                    .title("加载中")
                    .content("请稍后")
                    .progress(true, 0)
                    .progressIndeterminateStyle(false)
                    .show();
        }
    }

    @Override
    public void hideLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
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

    /**
     * Nothing is finished here; the call only forwards to the presenter's onAdDestroy.
     */
    @Override
    public void killMyself() {
        if (mPresenter != null) {
            mPresenter.onAdDestroy();
        }
    }


    /**
     * Sets up pull-to-refresh, load-more, the header's last-update stamp, scroll-driven visibility
     * of the unlock entry, and an adapter that starts from an empty list.
     */
    private void initList() {
        ArrayList<HomeEntity> homeEntityList = new ArrayList<>();
        mSRL.setOnRefreshListener(refreshLayout -> {
            if (mPresenter != null) {
                mPresenter.getHomeData();
            }
            // Closes the refresh animation after 2000 ms whether or not getHomeData has answered.
            refreshLayout.finishRefresh(2000);
        });
        mSRL.setOnLoadMoreListener(refreshLayout -> {
            if (mPresenter != null) {
                // mCurPage only changes when the presenter calls setCurPage, so pulls made before
                // a reply ask for the same page again.
                mPresenter.articlesList(mCurPage + 1, "1");
            }
            refreshLayout.finishLoadMore(2000);
        });
        // 随机设置一周内的上次更新时间
        int time = new Random().nextInt(7*24*60*60*1000);
        // time is drawn below one week (7*24*60*60*1000 = 604,800,000 ms, which fits in an int)
        // and back-dates the header's last-update stamp by that amount.
        mClassicsHeader = (ClassicsHeader) mSRL.getRefreshHeader();
        mClassicsHeader.setLastUpdateTime(new Date(System.currentTimeMillis() - time));
        mClassicsHeader.setTimeFormat(new SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA));
        mClassicsHeader.setTimeFormat(new DynamicTimeFormat("更新于 %s"));

        // Scrolling down hides the unlock entry for logged-in users. Scrolling up shows it again
        // only when the stored user's type contains "institution", the same test initUnlockInfo
        // uses.
        mRvList.setOnScrollListener(new OnVerticalScrollListener() {
            @Override
            public void onScrolledUp() {
                super.onScrolledUp();
                if (AuthUtil.isLogin()) {
                    User userEntity = AuthUtil.getAuth();
                    if (userEntity != null && userEntity.getType() != null && userEntity.getType().contains("institution")) {
                        mRlUnlock.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onScrolledDown() {
                super.onScrolledDown();
                if (AuthUtil.isLogin()) {
                    mRlUnlock.setVisibility(View.GONE);
                }
            }
        });

        // Without an activity no adapter is created and mHomeAdapter stays null, so later
        // setAdapterData calls do nothing.
        if (getActivity() != null) {
            mRvList.setLayoutManager(new LinearLayoutManager(getActivity()));
            mHomeAdapter = new HomeAdapter(getActivity(), homeEntityList);
            mRvList.setAdapter(mHomeAdapter);
        }
    }

    /**
     * Fills the profile card from user, showing empty text for a null user or for null
     * description.
     */
    private void initUnlockInfo(User user) {
        if (mPresenter != null && user != null) {
            mPresenter.loadImage(mIvAvatar, user.getAvatar());
        }

        mTvName.setText(user != null ? user.getName() : "");
        mTvPhone.setText(user != null ? user.getPhone() : "");
        String institutionName = "";
        if (user != null && user.getInstitution() != null) {
            institutionName = user.getInstitution().getName() + "";
        }
        mTvSchool.setText(institutionName);
        mTvClass.setText(user != null && user.getDescription() != null ? user.getDescription() : "");

        // Only a type containing "institution" shows the unlock entry and the school line. For
        // example, "institution_admin" shows both, while a null type hides both.
        if (user != null && user.getType() != null && user.getType().contains("institution")) {
            mRlUnlock.setVisibility(View.VISIBLE);
            mTvSchool.setVisibility(View.VISIBLE);
        } else {
            mRlUnlock.setVisibility(View.GONE);
            mTvSchool.setVisibility(View.GONE);
        }

    }

    /**
     * Sign and search do nothing until UrlUtil has URLs. Search sends the box text as the query,
     * even when it is empty, and toolbar_back has no action here.
     */
    @OnClick({R.id.fl_unlock, R.id.toolbar_search, R.id.toolbar_back})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.fl_unlock:
                if (UrlUtil.getUrls() != null) {
                    gotoWeb(UrlUtil.getUrls().getSign(), null);
                }
                break;
            case R.id.toolbar_search:
                if (UrlUtil.getUrls() != null) {
                    gotoWeb(UrlUtil.getUrls().getSearch(), mEdSearch.getText().toString());
                }
                break;
            case R.id.toolbar_back:
                break;
        }
    }


    /**
     * Plain String.compareTo ordering by character code, so uppercase sorts first; for example "B"
     * (66) comes before "a" (97).
     */
    class StringComparator implements Comparator<String> {

        @Override
        public int compare(String o1, String o2) {
            return o1.compareTo(o2);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.onAdResume();
        }
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    /**
     * The current top activity serves as both context and launcher. The URL goes under "url", and
     * the query goes under "q" only when it is non-null.
     */
    public void gotoWeb(String url, String q) {
        Intent intent =new Intent(ActivityUtils.getTopActivity(), WebviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        if (q != null) {
            bundle.putString("q", q);
        }
        intent.putExtras(bundle);
        ActivityUtils.getTopActivity().startActivity(intent);
    }


    /**
     * Rebuilds mMenu from the class map's keys, sorts them, and then inserts the fixed item at
     * index 0 so it stays first. For example, keys {"b", "a"} give ["我的学习", "a", "b"].
     */
    public void initSpinnerData(){
        CommonUrlEntity urls = UrlUtil.getUrls();
        if (urls != null) {
            Map<String, String> classes = urls.getClasses();
            if (classes != null){
                mMenu.clear();
                Iterator<String> iter = classes.keySet().iterator();
                while (iter.hasNext()) {
                    String key = iter.next();
                    mMenu.add(key);
                }
                Collections.sort(mMenu, new StringComparator());
                mMenu.add(0, "我的学习");
                mNiceSpinner.attachDataSource(mMenu);
                mNiceSpinner.setOnSpinnerItemSelectedListener((parent, view, position, id) -> {
                    // The fixed first item opens nothing.
                    if (position == 0) {
                        return;
                    }
                    // The URL is looked up in UrlUtil's current class map at click time, not in
                    // the map used to build the menu.
                    Map<String, String> currentClasses = UrlUtil.getUrls().getClasses();
                    String key = mMenu.get(position);
                    gotoWeb(currentClasses.get(key),key);
                });
                mNiceSpinner.setVisibility(View.VISIBLE);

                // With the spinner shown, the search bar moves from the parent's right edge to the
                // left of the spinner; hideSpinner undoes both rules.
                RelativeLayout.LayoutParams layoutParams  =  (RelativeLayout.LayoutParams) mLlSearch.getLayoutParams();
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.nice_spinner);
                mLlSearch.setLayoutParams(layoutParams);
            }else {
                hideSpinner();
            }
        } else {
            hideSpinner();
        }
    }


    /**
     * Used when there are no URLs or no class map; the search bar is pinned back to the parent's
     * right edge.
     */
    public void hideSpinner() {
        mNiceSpinner.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams  =  (RelativeLayout.LayoutParams) mLlSearch.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.removeRule(RelativeLayout.LEFT_OF);
        mLlSearch.setLayoutParams(layoutParams);
    }
}
