/*
 * Connects MineFragment's @BindView fields and @OnClick handler to the views of an inflated
 * layout, and undoes that link in unbind. The constructor looks up each id in the source view,
 * casts it to the field's type and stores it on the target. Each of the nine clickable ids also
 * gets a listener that forwards to onViewClicked. Those clickable views are kept in private
 * fields, so unbind can detach their listeners after it clears the fragment's fields. The
 * constructor runs once per inflated view, and unbind may run at most once after it.
 */
package com.hh.unlock.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import com.hh.unlock.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled in; unbind nulls it, and that null is how a second unbind is
   * detected.
   */
  private MineFragment target;

  /**
   * Clickable views are kept only so that unbind can remove their listeners; the fragment's own
   * fields are cleared separately.
   */
  private View mSettingView;
  private View mUserInfoView;
  private View mMineView;
  private View mActiveView;
  private View mDoorView;
  private View mPhoneView;
  private View mExitView;
  private View mPrivacyView;
  private View mAgreementView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // The quoted text is used only in the error message when the lookup or the cast fails.
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ShapedImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mTvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'mTvSchool'", TextView.class);
    target.mTvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'mTvClass'", TextView.class);
    // Click targets are first found as plain View, so the same object can take the listener and be
    // stored for unbind, and only then cast for the typed field.
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'mIvSetting' and method 'onViewClicked'");
    target.mIvSetting = Utils.castView(view, R.id.iv_setting, "field 'mIvSetting'", ImageView.class);
    mSettingView = view;
    // DebouncingOnClickListener ignores further clicks until the first one has been handled, so a
    // fast double tap starts one screen instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_info, "field 'mRlUserInfo' and method 'onViewClicked'");
    target.mRlUserInfo = Utils.castView(view, R.id.rl_user_info, "field 'mRlUserInfo'", RelativeLayout.class);
    mUserInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lv_mine, "field 'mLvMine' and method 'onViewClicked'");
    target.mLvMine = Utils.castView(view, R.id.lv_mine, "field 'mLvMine'", LinearLayout.class);
    mMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lv_active, "field 'mLvActive' and method 'onViewClicked'");
    target.mLvActive = Utils.castView(view, R.id.lv_active, "field 'mLvActive'", LinearLayout.class);
    mActiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lv_door, "field 'mLvDoor' and method 'onViewClicked'");
    target.mLvDoor = Utils.castView(view, R.id.lv_door, "field 'mLvDoor'", LinearLayout.class);
    mDoorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lv_phone, "field 'mLvPhone' and method 'onViewClicked'");
    target.mLvPhone = Utils.castView(view, R.id.lv_phone, "field 'mLvPhone'", LinearLayout.class);
    mPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lv_exit, "field 'mLvExit' and method 'onViewClicked'");
    target.mLvExit = Utils.castView(view, R.id.lv_exit, "field 'mLvExit'", LinearLayout.class);
    mExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Dividers have no click handler, so they are stored as plain View without a cast or a kept
    // reference.
    target.mVLineActive = Utils.findRequiredView(source, R.id.v_line_active, "field 'mVLineActive'");
    target.mVLineDoor = Utils.findRequiredView(source, R.id.v_line_door, "field 'mVLineDoor'");
    target.mVLinePrivacy = Utils.findRequiredView(source, R.id.v_line_privacy, "field 'mVLinePrivacy'");
    view = Utils.findRequiredView(source, R.id.lv_privacy, "field 'mLvPrivacy' and method 'onViewClicked'");
    target.mLvPrivacy = Utils.castView(view, R.id.lv_privacy, "field 'mLvPrivacy'", LinearLayout.class);
    mPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mVLineAgreement = Utils.findRequiredView(source, R.id.v_line_agreement, "field 'mVLineAgreement'");
    view = Utils.findRequiredView(source, R.id.lv_agreement, "field 'mLvAgreement' and method 'onViewClicked'");
    target.mLvAgreement = Utils.castView(view, R.id.lv_agreement, "field 'mLvAgreement'", LinearLayout.class);
    mAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so even if clearing fails partway, the next call still reports
    // the bindings as gone.
    this.target = null;

    target.mIvAvatar = null;
    target.mTvName = null;
    target.mTvPhone = null;
    target.mTvSchool = null;
    target.mTvClass = null;
    target.mIvSetting = null;
    target.mRlUserInfo = null;
    target.mLvMine = null;
    target.mLvActive = null;
    target.mLvDoor = null;
    target.mLvPhone = null;
    target.mLvExit = null;
    target.mVLineActive = null;
    target.mVLineDoor = null;
    target.mVLinePrivacy = null;
    target.mLvPrivacy = null;
    target.mVLineAgreement = null;
    target.mLvAgreement = null;

    // Removing the listeners matters because each anonymous listener captures target, and it would
    // otherwise keep the fragment reachable from views that outlive it.
    mSettingView.setOnClickListener(null);
    mSettingView = null;
    mUserInfoView.setOnClickListener(null);
    mUserInfoView = null;
    mMineView.setOnClickListener(null);
    mMineView = null;
    mActiveView.setOnClickListener(null);
    mActiveView = null;
    mDoorView.setOnClickListener(null);
    mDoorView = null;
    mPhoneView.setOnClickListener(null);
    mPhoneView = null;
    mExitView.setOnClickListener(null);
    mExitView = null;
    mPrivacyView.setOnClickListener(null);
    mPrivacyView = null;
    mAgreementView.setOnClickListener(null);
    mAgreementView = null;
  }
}
