/*
 * Shows and edits the signed-in user's profile, reading the user stored by AuthUtil into the form
 * and showing the institution, building and room rows only for institution-type users.
 * setupActivityComponent builds a Dagger component from the app component and a UserInfoModule
 * holding this view, then injects the activity's fields. Clicks on the avatar, gender and save
 * views go to the presenter or to an action sheet. A chosen gender is written to the stored user
 * at once, while save sends the edited text fields together with the stored id, sex and avatar.
 * Images returned in onActivityResult are passed to the presenter for upload.
 */
package com.hh.unlock.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.baoyz.actionsheet.ActionSheet;
import com.hh.unlock.R;
import com.hh.unlock.di.component.DaggerUserInfoComponent;
import com.hh.unlock.di.module.UserInfoModule;
import com.hh.unlock.mvp.contract.UserInfoContract;
import com.hh.unlock.mvp.model.AuthUtil;
import com.hh.unlock.mvp.model.entity.User;
import com.hh.unlock.mvp.presenter.UserInfoPresenter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.http.imageloader.glide.ImageConfigImpl;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;

import javax.inject.Inject;

public class UserInfoActivity extends BaseActivity<UserInfoPresenter> implements UserInfoContract.View, ActionSheet.ActionSheetListener {


    @BindView(R.id.toolbar_back)
    RelativeLayout mToolbarBack;  //标题返回按钮
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;   //标题内容
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.iv_avatar)
    ShapedImageView mIvAvatar;
    @BindView(R.id.lv_avatar)
    LinearLayout mLvAvatar;
    @BindView(R.id.ed_nickname)
    EditText mEdNickname;
    @BindView(R.id.lv_nickname)
    LinearLayout mLvNickname;
    @BindView(R.id.ed_name)
    EditText mEdName;
    @BindView(R.id.lv_name)
    LinearLayout mLvName;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.lv_phone)
    LinearLayout mLvPhone;
    @BindView(R.id.ed_idcard)
    EditText mEdIdcard;
    @BindView(R.id.lv_idcard)
    LinearLayout mLvIdcard;
    @BindView(R.id.tv_gender)
    TextView mTvGender;
    @BindView(R.id.lv_gender)
    LinearLayout mLvGender;
    @BindView(R.id.tv_mechanism_name)
    TextView mTvMechanismName;
    @BindView(R.id.lv_mechanism_name)
    LinearLayout mLvMechanismName;
    @BindView(R.id.v_line_mechanism_name)
    View mVLineMechanismName;
    @BindView(R.id.tv_building)
    TextView mTvBuilding;
    @BindView(R.id.lv_building)
    LinearLayout mLvBuilding;
    @BindView(R.id.v_line_building)
    View mVLineBuilding;
    @BindView(R.id.tv_room)
    TextView mTvRoom;
    @BindView(R.id.lv_room)
    LinearLayout mLvRoom;
    @BindView(R.id.v_line_room)
    View mVLineRoom;
    /**
     * Only results carrying this request code are read in onActivityResult, so a screen opened to
     * pick images must use it for its selection to be uploaded.
     */
    public static final int REQUEST_LIST_CODE = 1000;
    @Inject
    RxPermissions mRxPermissions;
    /**
     * Each showLoading call replaces this reference, and hideLoading dismisses whichever dialog it
     * holds.
     */
    MaterialDialog mLoadingDialog;
    /**
     * Both loader fields are set in initData, and initUserInfo uses mImageLoader without a null
     * check, so it must run after they are assigned.
     */
    private AppComponent mAppComponent;
    private ImageLoader mImageLoader;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, and results with no data, are left to super alone; the selected
        // paths are read from the "select_result" extra and an empty list triggers no upload.
        if (requestCode == REQUEST_LIST_CODE && data != null) {
            ArrayList<String> imgUrls = data.getStringArrayListExtra("select_result");
            if (imgUrls.size() > 0) {
                if (mPresenter != null) {
                    mPresenter.uploadImage(imgUrls);
                }
            }
        }
    }

    @Override
    public RxPermissions getRxPermissions() {
        return mRxPermissions;
    }

    @Override
    public void showAvatar(String url) {
        // Calls that arrive before initData has fetched the loader are skipped rather than
        // failing.
        if (null != mImageLoader) {
            mImageLoader.loadImage(this, ImageConfigImpl.builder().url(url).imageView(mIvAvatar).build());
        }
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerUserInfoComponent
                .builder()
                .appComponent(appComponent)
                .userInfoModule(new UserInfoModule(this))
                .build()
                .inject(this);
    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle("个人信息");
        // The loader comes from the app-wide component, and initUserInfo on the next lines depends
        // on it already being set.
        mAppComponent = ArmsUtils.obtainAppComponentFromContext(this);
        mImageLoader = mAppComponent.imageLoader();
        initUserInfo();

    }

    @Override
    public void showLoading() {
        // The spinner is indeterminate, and the dialog is kept so that hideLoading can close it.
        mLoadingDialog = new MaterialDialog.Builder(this)
                .title("加载中")
                .content("请稍后")
                .progress(true, 0)
                .progressIndeterminateStyle(false)
                .show();
    }

    @Override
    public void hideLoading() {
        if (mLoadingDialog != null)
            mLoadingDialog.dismiss();
    }

    @Override
    public void showMessage(@NonNull String message) {
        // A null message fails here through Preconditions and never reaches the snackbar helper.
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

    @Override
    public Activity getActivity() {
        return this;
    }

    private void initUserInfo() {
        // This stored user is also the source that the save button and the gender sheet read id,
        // sex and avatar from, so the form is not the only state.
        User user = AuthUtil.getAuth();
        // The unknown label is the default, so a sex code outside 0 to 2 still shows text; for
        // example, 3 matches no case and keeps this value.
        String gender = "未知";
        // sex: 0 unknown, 1 male, 2 female
        switch (user.getSex()) {
            case 0:
                gender = "未知";
                break;
            case 1:
                gender = "男";
                break;
            case 2:
                gender = "女";
                break;
        }
        mImageLoader.loadImage(this, ImageConfigImpl.builder().url(user.getAvatar()).imageView(mIvAvatar).build());
        mEdNickname.setText(user.getNickname());
        mEdName.setText(user.getName());
        mTvPhone.setText(user.getPhone());
        mEdIdcard.setText(user.getIdcard());
        mTvGender.setText(gender);
        // The name is shown only when an institution exists and its name is non-empty; a missing
        // institution or a name of "" both give an empty label.
        mTvMechanismName.setText(user.getInstitution() != null && !TextUtils.isEmpty(user.getInstitution().getName()) ? user.getInstitution().getName() : "");
        // Building and room are cleared, not filled from the user.
        mTvBuilding.setText("");
        mTvRoom.setText("");
        // A substring match on the type decides this, so any type containing "institution" shows
        // the three rows and their divider lines, while a null type hides them all.
        if (user != null && user.getType() != null && user.getType().contains("institution")) {
            mLvMechanismName.setVisibility(View.VISIBLE);
            mVLineMechanismName.setVisibility(View.VISIBLE);
            mLvBuilding.setVisibility(View.VISIBLE);
            mVLineBuilding.setVisibility(View.VISIBLE);
            mLvRoom.setVisibility(View.VISIBLE);
            mVLineRoom.setVisibility(View.VISIBLE);
        } else {
            mLvMechanismName.setVisibility(View.GONE);
            mVLineMechanismName.setVisibility(View.GONE);
            mLvBuilding.setVisibility(View.GONE);
            mVLineBuilding.setVisibility(View.GONE);
            mLvRoom.setVisibility(View.GONE);
            mVLineRoom.setVisibility(View.GONE);
        }
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_user_info;
    }

    @OnClick({R.id.btn_save_btn, R.id.iv_avatar, R.id.tv_gender})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_save_btn:
                if (mPresenter != null) {
                    // Name, nickname and ID card come from the edit texts, but id, sex and avatar
                    // come from the stored user. The sex sent is therefore whatever
                    // onOtherButtonClick last saved, and the numeric id and sex are passed as
                    // strings.
                    User user = AuthUtil.getAuth();
                    mPresenter.updateUserInfo(String.valueOf(user.getId()), mEdName.getText().toString(), mEdNickname.getText().toString(), String.valueOf(user.getSex()), mEdIdcard.getText().toString(), user.getAvatar());
                }
                break;
            case R.id.iv_avatar:
                if (mPresenter != null) {
                    // Image picking is left to the presenter; uploads happen only when
                    // onActivityResult receives REQUEST_LIST_CODE with a non-empty list.
                    mPresenter.selectImages();
                }
                break;
            case R.id.tv_gender:
                // The order of the option titles fixes the indexes seen in onOtherButtonClick: the
                // first is 0 and the second is 1. Cancel and an outside touch do not reach that
                // callback.
                ActionSheet.createBuilder(this, getSupportFragmentManager())
                        .setCancelButtonTitle("取消")
                        .setOtherButtonTitles("男", "女")
                        .setCancelableOnTouchOutside(true)
                        .setListener(this)
                        .show();
                break;
        }
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        // Indexes map back to the sex codes in initUserInfo: 0 sets 1 and 1 sets 2. The label and
        // the stored user change together so that the form and a later save agree.
        User user = AuthUtil.getAuth();
        switch (index) {
            case 0:
                mTvGender.setText("男");
                user.setSex(1);
                break;
            case 1:
                mTvGender.setText("女");
                user.setSex(2);
                break;
        }
        // The user is saved for any index, so an index outside 0 to 1 writes it back unchanged.
        AuthUtil.saveAuth(user);
    }
}
