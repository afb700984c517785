/*
 * Shows the user's doors in a list and acts when a door's control is tapped. One adapter flag
 * chooses the action: when it is off, the presenter opens that door's lock; when it is on, the
 * presenter fetches the lock's password. On creation the page asks the presenter for permissions,
 * the door list and an ad. The presenter answers through setNewData and goToAdvWeb, and uses
 * getRxPermissions and the loading calls while it works.
 */
package com.hh.unlock.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.hh.unlock.R;
import com.hh.unlock.di.component.DaggerDoorComponent;
import com.hh.unlock.di.module.DoorModule;
import com.hh.unlock.mvp.contract.DoorContract;
import com.hh.unlock.mvp.model.AuthUtil;
import com.hh.unlock.mvp.model.entity.DoorEntity;
import com.hh.unlock.mvp.presenter.DoorPresenter;
import com.hh.unlock.mvp.ui.adapter.DoorAdapter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;

import javax.inject.Inject;

/**
 * 我的门锁: the user's doors; a tap on a door's control opens that lock over BLE, or, in password
 * mode (tv_password), fetches and shows that door's password.
 */
public class DoorActivity extends BaseActivity<DoorPresenter> implements DoorContract.View {
    @BindView(R.id.tv_password)
    TextView mTvPassword;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;

    @Inject
    RxPermissions mRxPermissions;
    /**
     * Holds the dialog from the latest showLoading; it is null until the first one.
     */
    MaterialDialog mLoadingDialog;
    DoorAdapter mAdapter;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerDoorComponent
                .builder()
                .appComponent(appComponent)
                .doorModule(new DoorModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_door;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle("我的门锁");
        // Starts with no data; the rows appear once setNewData is called.
        mAdapter = new DoorAdapter(null);
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        mRvList.setAdapter(mAdapter);
        // Listens to clicks on views inside a row rather than on the row itself.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            DoorEntity door = mAdapter.getItem(position);
            if (mPresenter != null && door != null) {
                // The mode is read at tap time, so toggling tv_password changes what the next tap
                // does. In password mode only the lock id is sent; otherwise the whole door entity
                // is.
                if (mAdapter.isGetPassword()) {
                    mPresenter.lockSingleKey(door.getLock_id());
                } else {
                    mPresenter.openLockAction(door);
                }
            }
        });
        if (mPresenter != null) {
            // Permissions are asked for before the loads are started.
            mPresenter.initPermission();
            // Doors are loaded for the id of the saved login.
            mPresenter.userLocksList(AuthUtil.getUserId());
            mPresenter.lockAdvsInfo("1");
        }
    }

    @OnClick({R.id.tv_password})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_password) {
            // Flips the mode. The label names the mode a further tap switches to: in password mode
            // it reads 开锁.
            mAdapter.setGetPassword(!mAdapter.isGetPassword());
            mTvPassword.setText(mAdapter.isGetPassword() ? "开锁" : "密码");
            // Every row is redrawn because the mode applies to all of them.
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setNewData(List<DoorEntity> dataList) {
        mAdapter.setNewData(dataList);
    }

    @Override
    public void goToAdvWeb(String url) {
        Intent intent = new Intent(this, WebviewActivity.class);
        // The address travels under the key url.
        intent.putExtra("url", url);
        launchActivity(intent);
    }

    @Override
    public RxPermissions getRxPermissions() {
        return mRxPermissions;
    }

    @Override
    public void showLoading() {
        // Each call builds and shows a new indeterminate dialog and stores only that one, so
        // hideLoading dismisses the latest.
        mLoadingDialog = new MaterialDialog.Builder(this).title("加载中").content("请稍后").progress(true, 0).progressIndeterminateStyle(false).show();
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

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
