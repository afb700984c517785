/*
 * Collects a phone number and a code and passes them to the presenter, which validates them, sends
 * the requests and closes the page on success. Both buttons share onViewClicked. The presenter
 * calls showLoading and hideLoading around the login request.
 */
package com.hh.unlock.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.hh.unlock.R;
import com.hh.unlock.di.component.DaggerLoginComponent;
import com.hh.unlock.di.module.LoginModule;
import com.hh.unlock.mvp.contract.LoginContract;
import com.hh.unlock.mvp.presenter.LoginPresenter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;

/**
 * 登录页: phone and code; a successful login saves the user and finishes with RESULT_OK.
 */
public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginContract.View {
    @BindView(R.id.ed_phone)
    EditText mEdPhone;
    @BindView(R.id.ed_code)
    EditText mEdCode;
    /**
     * The dialog from the latest showLoading; null before the first.
     */
    MaterialDialog mLoadingDialog;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerLoginComponent
                .builder()
                .appComponent(appComponent)
                .loginModule(new LoginModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_login;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle("登录");
    }

    @Override
    public void showLoading() {
        // An indeterminate progress dialog. Each call makes a new one and replaces the stored
        // reference.
        mLoadingDialog = new MaterialDialog.Builder(this)
                .title("加载中")
                .content("请稍后")
                .progress(true, 0)
                .progressIndeterminateStyle(false)
                .show();
    }

    @Override
    public void hideLoading() {
        // Skipped when no dialog has been shown yet.
        if (mLoadingDialog != null)
            mLoadingDialog.dismiss();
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
        // Called by the presenter after a successful login, once the result has been set.
        finish();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @OnClick({R.id.btn_send_code, R.id.btn_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_send_code:
                // The input is trimmed here and checked for emptiness in the presenter, so a phone
                // of only spaces counts as empty.
                mPresenter.authSendCode(mEdPhone.getText().toString().trim());
                break;
            case R.id.btn_login:
                // Both fields are read at click time. The presenter rejects an empty phone before
                // it looks at an empty code.
                mPresenter.login(mEdPhone.getText().toString().trim(), mEdCode.getText().toString().trim());
                break;
        }
    }
}
