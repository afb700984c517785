/*
 * Shows the current user's profile header and a menu of actions, and sends each menu tap to login,
 * profile, admin, logout or web-page screens. initData paints the header from AuthUtil.getAuth
 * through showUserInfo. showUserInfo picks initUserInfo when AuthUtil.isLogin is true and
 * emptyUserInfo otherwise. The presenter's userProfile is requested again when the page becomes
 * visible to a logged-in user, and after the login screen returns RESULT_OK. The painting methods
 * dereference the bound views, so they only work while MineFragment_ViewBinding has those fields
 * set.
 */
package com.hh.unlock.mvp.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.hh.unlock.R;
import com.hh.unlock.di.component.DaggerMineComponent;
import com.hh.unlock.di.module.MineModule;
import com.hh.unlock.mvp.contract.MineContract;
import com.hh.unlock.mvp.model.AuthUtil;
import com.hh.unlock.mvp.model.entity.User;
import com.hh.unlock.mvp.presenter.MinePresenter;
import com.hh.unlock.mvp.ui.activity.ActivateActivity;
import com.hh.unlock.mvp.ui.activity.LockListActivity;
import com.hh.unlock.mvp.ui.activity.LoginActivity;
import com.hh.unlock.mvp.ui.activity.UserInfoActivity;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.tbruyelle.rxpermissions2.RxPermissions;

import javax.inject.Inject;

public class MineFragment extends BaseFragment<MinePresenter> implements MineContract.View {
    /**
     * Request code for the login screen; onActivityResult matches it so that only a returning
     * login, not some other started activity, triggers a profile refresh.
     */
    public static final int REQUEST_LOGIN = 2000;

    /**
     * Supplied by the Dagger component built in setupFragmentComponent and handed out through
     * getRxPermissions.
     */
    @Inject
    RxPermissions mRxPermissions;

    /**
     * Holds the dialog opened by showLoading so hideLoading can dismiss it; it stays null if
     * showLoading ran while no activity was attached.
     */
    MaterialDialog mLoadingDialog;
    /**
     * The bound view fields below are filled from R.layout.fragment_mine by
     * MineFragment_ViewBinding and set back to null by its unbind, so they are only usable between
     * those two calls.
     */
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
    @BindView(R.id.iv_setting)
    ImageView mIvSetting;
    @BindView(R.id.rl_user_info)
    RelativeLayout mRlUserInfo;
    @BindView(R.id.lv_mine)
    LinearLayout mLvMine;
    @BindView(R.id.lv_active)
    LinearLayout mLvActive;
    @BindView(R.id.lv_door)
    LinearLayout mLvDoor;
    @BindView(R.id.lv_phone)
    LinearLayout mLvPhone;
    @BindView(R.id.lv_exit)
    LinearLayout mLvExit;
    /**
     * Divider views that are shown and hidden together with the admin-only rows they separate.
     */
    @BindView(R.id.v_line_active)
    View mVLineActive;
    @BindView(R.id.v_line_door)
    View mVLineDoor;
    @BindView(R.id.v_line_privacy)
    View mVLinePrivacy;
    @BindView(R.id.lv_privacy)
    LinearLayout mLvPrivacy;
    @BindView(R.id.v_line_agreement)
    View mVLineAgreement;
    @BindView(R.id.lv_agreement)
    LinearLayout mLvAgreement;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result refreshes the profile; a cancelled login leaves the header as
        // it was.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_LOGIN:
                    if (mPresenter != null) {
                        mPresenter.userProfile();
                    }
                    break;
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Re-fetches the profile each time the page becomes visible, for example when a pager
        // swipes to it. The presenter check covers calls that arrive before injection, and isLogin
        // skips the request for guests.
        if (isVisibleToUser && mPresenter != null && AuthUtil.isLogin()) {
            mPresenter.userProfile();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public RxPermissions getRxPermissions() {
        return mRxPermissions;
    }

    @Override
    public void showUserInfo(User user) {
        // Login state, not the argument, decides the branch, so a non-null user passed while
        // logged out still produces the guest header.
        if (AuthUtil.isLogin()) {
            initUserInfo(user);
        } else {
            emptyUserInfo();
        }
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Builds the component with a MineModule wrapping this view and injects the @Inject
        // fields; mRxPermissions is null until this has run.
        DaggerMineComponent//如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .mineModule(new MineModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Paints the header from locally stored auth data at start-up, before any refreshed
        // profile arrives from the presenter.
        showUserInfo(AuthUtil.getAuth());
    }

    @Override
    public void showLoading() {
        // The dialog needs an activity as its context, so nothing is shown while detached;
        // progress(true, 0) makes the progress bar indeterminate.
        if (getActivity() != null) {
            mLoadingDialog = new MaterialDialog.Builder(getActivity())
                    .title("加载中")
                    .content("请稍后")
                    .progress(true, 0)
                    .progressIndeterminateStyle(false).show();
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
        // A null message throws here instead of reaching the snackbar.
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

    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    /**
     * Every text field falls back to an empty string for a null user, so initUserInfo(null) blanks
     * the header without throwing; only the avatar load is skipped.
     */
    private void initUserInfo(User user) {
        //获取头像 调用方法
        if (mPresenter != null && user != null) {
            mPresenter.loadImage(mIvAvatar, user.getAvatar());
        }
        mTvName.setText(user != null ? user.getName() : "");
        mTvPhone.setText(user != null ? user.getPhone() : "");
        String institution = "";
        if (user != null && user.getInstitution() != null) {
            // String.valueOf turns a null institution name into the text "null" rather than an
            // empty string.
            institution = String.valueOf(user.getInstitution().getName());
        }
        mTvSchool.setText(institution);
        mTvClass.setText(user != null && user.getDescription() != null ? user.getDescription() : "");

        // The type is matched by substring, so "superadmin" or "admin,institution" also shows the
        // activate and door rows with their dividers, while null or "user" hides all four.
        if (user != null && user.getType() != null && user.getType().contains("admin")) {
            mLvActive.setVisibility(View.VISIBLE);
            mLvDoor.setVisibility(View.VISIBLE);
            mVLineActive.setVisibility(View.VISIBLE);
            mVLineDoor.setVisibility(View.VISIBLE);
        } else {
            mLvActive.setVisibility(View.GONE);
            mLvDoor.setVisibility(View.GONE);
            mVLineActive.setVisibility(View.GONE);
            mVLineDoor.setVisibility(View.GONE);
        }

        // The school line shows only for types containing "institution"; other types hide it even
        // when an institution name was filled in above.
        if (user != null && user.getType() != null && user.getType().contains("institution")) {
            mTvSchool.setVisibility(View.VISIBLE);
        } else {
            mTvSchool.setVisibility(View.GONE);
        }
    }

    /**
     * Guest state: shows the 未登录 label, blanks the other texts and hides the admin rows and their
     * dividers.
     */
    private void emptyUserInfo() {
        mTvName.setText("未登录");
        mTvPhone.setText("");
        mTvSchool.setText("");
        mTvClass.setText("");

        mLvActive.setVisibility(View.GONE);
        mLvDoor.setVisibility(View.GONE);
        mVLineActive.setVisibility(View.GONE);
        mVLineDoor.setVisibility(View.GONE);
    }

    @OnClick({R.id.iv_setting, R.id.rl_user_info, R.id.lv_mine, R.id.lv_active, R.id.lv_door, R.id.lv_phone, R.id.lv_exit,R.id.lv_privacy,R.id.lv_agreement})
    public void onViewClicked(View view) {
        // Entries that need a user (rl_user_info, lv_mine) check AuthUtil.isLogin first and send
        // guests to login with REQUEST_LOGIN, so the header refreshes when they come back.
        switch (view.getId()) {
            case R.id.rl_user_info:
                if (!AuthUtil.isLogin()) {
                    // Starts the login screen in this task, so its result comes back here.
                    Intent intent = new Intent(ActivityUtils.getTopActivity(), LoginActivity.class);
                    startActivityForResult(intent, REQUEST_LOGIN);
                }
                break;
            case R.id.lv_mine:
                if (!AuthUtil.isLogin()) {
                    Intent intent = new Intent(ActivityUtils.getTopActivity(), LoginActivity.class);
                    startActivityForResult(intent, REQUEST_LOGIN);
                } else {
                    launchActivity(new Intent(ActivityUtils.getTopActivity(), UserInfoActivity.class));
                }
                break;
            // No login or role check here; the row can only be tapped once initUserInfo has made
            // it visible for an admin type.
            case R.id.lv_active:
                launchActivity(new Intent(ActivityUtils.getTopActivity(), ActivateActivity.class));
                break;
            case R.id.lv_door:
                launchActivity(new Intent(ActivityUtils.getTopActivity(), LockListActivity.class));
                break;
            case R.id.lv_phone:
                break;
            case R.id.lv_exit:
                if (mPresenter != null) {
                    // Logout is left to the presenter; the header is not cleared here.
                    mPresenter.logout();
                }
                break;
            case R.id.lv_privacy:
                // The string resource is run through Html.fromHtml and flattened to plain text
                // before it is handed to AuthUtil.gotoWeb together with the page title.
                AuthUtil.gotoWeb(
                        Html.fromHtml(ActivityUtils.getTopActivity().getResources().getString(R.string.privacy_policy)).toString(),
                        "隐私政策");
                break;
            case R.id.lv_agreement:
                AuthUtil.gotoWeb(
                        Html.fromHtml(ActivityUtils.getTopActivity().getResources().getString(R.string.user_agreement)).toString(),
                        "用户协议");
                break;
        }
    }
}
