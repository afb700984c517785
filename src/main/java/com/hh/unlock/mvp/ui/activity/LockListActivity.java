/*
 * Lists the locks for the current login's id. On creation it sets up an empty list and asks the
 * presenter to load, and the presenter fills the list through setNewData. The page shows no
 * loading indicator, and messages and navigation go through ArmsUtils.
 */
package com.hh.unlock.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.hh.unlock.R;
import com.hh.unlock.di.component.DaggerLockListComponent;
import com.hh.unlock.di.module.LockListModule;
import com.hh.unlock.mvp.contract.LockListContract;
import com.hh.unlock.mvp.model.AuthUtil;
import com.hh.unlock.mvp.model.entity.LockEntity;
import com.hh.unlock.mvp.presenter.LockListPresenter;
import com.hh.unlock.mvp.ui.adapter.LockAdapter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;

import javax.inject.Inject;

/**
 * 门锁列表: the locks the logged-in admin activated.
 */
public class LockListActivity extends BaseActivity<LockListPresenter> implements LockListContract.View {
    @BindView(R.id.rv_list)
    RecyclerView mRvList;

    @Inject
    RxPermissions mRxPermissions;
    /**
     * Created in initData, so setNewData has no adapter to fill before then.
     */
    LockAdapter mAdapter;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the page's component with a module holding this view, which injects mPresenter
        // and mRxPermissions; initData relies on both.
        DaggerLockListComponent
                .builder()
                .appComponent(appComponent)
                .lockListModule(new LockListModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_lock_list;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle("门锁列表");
        // Empty at first; the rows arrive from setNewData.
        mAdapter = new LockAdapter(null);
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        mRvList.setAdapter(mAdapter);
        if (mPresenter != null) {
            // The saved login's user id is passed as the admin id for the request.
            mPresenter.lockList(AuthUtil.getUserId());
        }
    }

    @Override
    public void setNewData(List<LockEntity> dataList) {
        // Replaces the whole list. The presenter calls this only with a non-null list.
        mAdapter.setNewData(dataList);
    }

    @Override
    public RxPermissions getRxPermissions() {
        // Handed to the presenter when it asks; it is injected by the component built in
        // setupActivityComponent.
        return mRxPermissions;
    }

    /**
     * Left empty: this page shows no loading indicator.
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
        // Messages appear as a snackbar through ArmsUtils.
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
