/*
 * Binds HomeFragment's annotated view fields to views in the inflated layout and sends clicks on
 * the back, search and unlock views to onViewClicked. The constructor looks up each required view
 * by id and fails with a message naming the field if the view is missing or has the wrong type. It
 * keeps the three clickable views so unbind can detach their listeners. unbind nulls the
 * fragment's view fields and those listeners, and a second call throws IllegalStateException.
 */
package com.hh.unlock.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import com.donkingliang.groupedadapter.widget.StickyHeaderLayout;
import com.flyco.roundview.RoundFrameLayout;
import com.flyco.roundview.RoundRelativeLayout;
import com.hh.unlock.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.angmarch.views.NiceSpinner;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, so it also marks whether the bindings are still live.
   */
  private HomeFragment target;

  /**
   * Kept only so that unbind can remove the click listener set in the constructor.
   */
  private View toolbarBackView;
  private View toolbarSearchView;
  private View flUnlockView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'mToolbarBack' and method 'onViewClicked'");
    target.mToolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'mToolbarBack'", RelativeLayout.class);
    toolbarBackView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mEdSearch = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'mEdSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.toolbar_search, "field 'mToolbarSearch' and method 'onViewClicked'");
    target.mToolbarSearch = Utils.castView(view, R.id.toolbar_search, "field 'mToolbarSearch'", RelativeLayout.class);
    toolbarSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mNiceSpinner = Utils.findRequiredViewAsType(source, R.id.nice_spinner, "field 'mNiceSpinner'", NiceSpinner.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
    target.mStickyLayout = Utils.findRequiredViewAsType(source, R.id.sticky_layout, "field 'mStickyLayout'", StickyHeaderLayout.class);
    target.mSRL = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mSRL'", SmartRefreshLayout.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ShapedImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mTvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'mTvSchool'", TextView.class);
    target.mTvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'mTvClass'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_unlock, "field 'mFlUnlock' and method 'onViewClicked'");
    target.mFlUnlock = Utils.castView(view, R.id.fl_unlock, "field 'mFlUnlock'", RoundFrameLayout.class);
    flUnlockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mRlUnlock = Utils.findRequiredViewAsType(source, R.id.rl_unlock, "field 'mRlUnlock'", RoundRelativeLayout.class);
    target.mLlSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'mLlSearch'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // Guards against a second unbind, which would otherwise find these fields already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references stops the fragment from holding on to a view hierarchy that is
    // no longer shown.
    target.mToolbarBack = null;
    target.mEdSearch = null;
    target.mToolbarSearch = null;
    target.mNiceSpinner = null;
    target.mToolbar = null;
    target.mRvList = null;
    target.mStickyLayout = null;
    target.mSRL = null;
    target.mIvAvatar = null;
    target.mTvName = null;
    target.mTvPhone = null;
    target.mTvSchool = null;
    target.mTvClass = null;
    target.mFlUnlock = null;
    target.mRlUnlock = null;
    target.mLlSearch = null;

    // Removing the listeners stops these views from calling back into the fragment after
    // unbinding.
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    toolbarSearchView.setOnClickListener(null);
    toolbarSearchView = null;
    flUnlockView.setOnClickListener(null);
    flUnlockView = null;
  }
}
