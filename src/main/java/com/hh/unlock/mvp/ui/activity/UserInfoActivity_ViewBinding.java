/*
 * Connects UserInfoActivity's annotated fields to views found under a root view and sends clicks
 * on the avatar, gender and save views to its single onViewClicked handler. Each lookup throws if
 * the id is missing or the view has the wrong type, and the quoted description names the field or
 * method in that error. The three clickable views are kept in this object's own fields, so unbind
 * can still detach their listeners after it has nulled the activity's fields.
 */
package com.hh.unlock.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

import com.hh.unlock.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  /**
   * Held apart from target.mIvAvatar, which unbind nulls before it removes listeners.
   */
  private View ivAvatarView;

  private View tvGenderView;

  /**
   * The save button has no activity field, so this is the only reference unbind can use to detach
   * its listener.
   */
  private View btnSaveBtnView;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // The decor view is searched, so the layout returned by initView must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'mToolbarBack'", RelativeLayout.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // One lookup serves both the field and the click handler, so a missing view reports both of
    // them in its error.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'onViewClicked'");
    target.mIvAvatar = Utils.castView(view, R.id.iv_avatar, "field 'mIvAvatar'", ShapedImageView.class);
    ivAvatarView = view;
    // DebouncingOnClickListener ignores a click that arrives before the main thread has handled
    // the previous one, so a double tap calls onViewClicked once. All three listeners reach the
    // same method, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mLvAvatar = Utils.findRequiredViewAsType(source, R.id.lv_avatar, "field 'mLvAvatar'", LinearLayout.class);
    target.mEdNickname = Utils.findRequiredViewAsType(source, R.id.ed_nickname, "field 'mEdNickname'", EditText.class);
    target.mLvNickname = Utils.findRequiredViewAsType(source, R.id.lv_nickname, "field 'mLvNickname'", LinearLayout.class);
    target.mEdName = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'mEdName'", EditText.class);
    target.mLvName = Utils.findRequiredViewAsType(source, R.id.lv_name, "field 'mLvName'", LinearLayout.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mLvPhone = Utils.findRequiredViewAsType(source, R.id.lv_phone, "field 'mLvPhone'", LinearLayout.class);
    target.mEdIdcard = Utils.findRequiredViewAsType(source, R.id.ed_idcard, "field 'mEdIdcard'", EditText.class);
    target.mLvIdcard = Utils.findRequiredViewAsType(source, R.id.lv_idcard, "field 'mLvIdcard'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_gender, "field 'mTvGender' and method 'onViewClicked'");
    target.mTvGender = Utils.castView(view, R.id.tv_gender, "field 'mTvGender'", TextView.class);
    tvGenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mLvGender = Utils.findRequiredViewAsType(source, R.id.lv_gender, "field 'mLvGender'", LinearLayout.class);
    target.mTvMechanismName = Utils.findRequiredViewAsType(source, R.id.tv_mechanism_name, "field 'mTvMechanismName'", TextView.class);
    target.mLvMechanismName = Utils.findRequiredViewAsType(source, R.id.lv_mechanism_name, "field 'mLvMechanismName'", LinearLayout.class);
    // The divider lines are bound as plain Views because the activity only changes their
    // visibility.
    target.mVLineMechanismName = Utils.findRequiredView(source, R.id.v_line_mechanism_name, "field 'mVLineMechanismName'");
    target.mTvBuilding = Utils.findRequiredViewAsType(source, R.id.tv_building, "field 'mTvBuilding'", TextView.class);
    target.mLvBuilding = Utils.findRequiredViewAsType(source, R.id.lv_building, "field 'mLvBuilding'", LinearLayout.class);
    target.mVLineBuilding = Utils.findRequiredView(source, R.id.v_line_building, "field 'mVLineBuilding'");
    target.mTvRoom = Utils.findRequiredViewAsType(source, R.id.tv_room, "field 'mTvRoom'", TextView.class);
    target.mLvRoom = Utils.findRequiredViewAsType(source, R.id.lv_room, "field 'mLvRoom'", LinearLayout.class);
    target.mVLineRoom = Utils.findRequiredView(source, R.id.v_line_room, "field 'mVLineRoom'");
    // No cast is made, since only the listener is needed for this button.
    view = Utils.findRequiredView(source, R.id.btn_save_btn, "method 'onViewClicked'");
    btnSaveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // The target is cleared first, so a second unbind call fails here before it touches any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarBack = null;
    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mIvAvatar = null;
    target.mLvAvatar = null;
    target.mEdNickname = null;
    target.mLvNickname = null;
    target.mEdName = null;
    target.mLvName = null;
    target.mTvPhone = null;
    target.mLvPhone = null;
    target.mEdIdcard = null;
    target.mLvIdcard = null;
    target.mTvGender = null;
    target.mLvGender = null;
    target.mTvMechanismName = null;
    target.mLvMechanismName = null;
    target.mVLineMechanismName = null;
    target.mTvBuilding = null;
    target.mLvBuilding = null;
    target.mVLineBuilding = null;
    target.mTvRoom = null;
    target.mLvRoom = null;
    target.mVLineRoom = null;

    // Listeners are removed through the saved references; otherwise the views would keep anonymous
    // listeners that still hold the activity.
    ivAvatarView.setOnClickListener(null);
    ivAvatarView = null;
    tvGenderView.setOnClickListener(null);
    tvGenderView = null;
    btnSaveBtnView.setOnClickListener(null);
    btnSaveBtnView = null;
  }
}
