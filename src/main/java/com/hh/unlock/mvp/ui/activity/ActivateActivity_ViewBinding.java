/*
 * Binds ActivateActivity's fields to the views in its layout and wires the activate button to
 * onViewClicked; unbind undoes both. The constructor looks up every view by id and assigns it
 * straight into the activity's package-visible fields, so each id must exist and have the declared
 * type. unbind clears them all and detaches the click listener, so the views no longer reach back
 * to the activity.
 */
package com.hh.unlock.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.hh.unlock.R;

import org.angmarch.views.NiceSpinner;

public class ActivateActivity_ViewBinding implements Unbinder {
  private ActivateActivity target;

  /**
   * Kept only so unbind can remove the click listener installed on it.
   */
  private View viewBtnActivateBtn;

  @UiThread
  public ActivateActivity_ViewBinding(ActivateActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivateActivity_ViewBinding(final ActivateActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type; the quoted text names the field in
    // that error.
    target.mToolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'mToolbarBack'", RelativeLayout.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mNsType = Utils.findRequiredViewAsType(source, R.id.ns_type, "field 'mNsType'", NiceSpinner.class);
    target.mLvType = Utils.findRequiredViewAsType(source, R.id.lv_type, "field 'mLvType'", LinearLayout.class);
    target.mSvInfo = Utils.findRequiredViewAsType(source, R.id.sv_info, "field 'mSvInfo'", ScrollView.class);
    // The button is fetched as a plain View because it serves both as a field and as the click
    // source; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.btn_activate_btn, "field 'mBtnActivateBtn' and method 'onViewClicked'");
    target.mBtnActivateBtn = Utils.castView(view, R.id.btn_activate_btn, "field 'mBtnActivateBtn'", RoundTextView.class);
    viewBtnActivateBtn = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives before the previous one
    // has been handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mNsInstitution = Utils.findRequiredViewAsType(source, R.id.ns_institution, "field 'mNsInstitution'", NiceSpinner.class);
    target.mLvInstitution = Utils.findRequiredViewAsType(source, R.id.lv_institution, "field 'mLvInstitution'", LinearLayout.class);
    target.mNsBuilding = Utils.findRequiredViewAsType(source, R.id.ns_building, "field 'mNsBuilding'", NiceSpinner.class);
    target.mLvBuilding = Utils.findRequiredViewAsType(source, R.id.lv_building, "field 'mLvBuilding'", LinearLayout.class);
    target.mNsRoom = Utils.findRequiredViewAsType(source, R.id.ns_room, "field 'mNsRoom'", NiceSpinner.class);
    target.mLvRoom = Utils.findRequiredViewAsType(source, R.id.lv_room, "field 'mLvRoom'", LinearLayout.class);
    target.mNsLock = Utils.findRequiredViewAsType(source, R.id.ns_lock, "field 'mNsLock'", NiceSpinner.class);
    target.mLvLock = Utils.findRequiredViewAsType(source, R.id.lv_lock, "field 'mLvLock'", LinearLayout.class);
    target.mEdRemark = Utils.findRequiredViewAsType(source, R.id.ed_remark, "field 'mEdRemark'", EditText.class);
    target.mLvRemark = Utils.findRequiredViewAsType(source, R.id.lv_remark, "field 'mLvRemark'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivateActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarBack = null;
    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mNsType = null;
    target.mLvType = null;
    target.mSvInfo = null;
    target.mBtnActivateBtn = null;
    target.mNsInstitution = null;
    target.mLvInstitution = null;
    target.mNsBuilding = null;
    target.mLvBuilding = null;
    target.mNsRoom = null;
    target.mLvRoom = null;
    target.mNsLock = null;
    target.mLvLock = null;
    target.mEdRemark = null;
    target.mLvRemark = null;

    // Removing the listener breaks the link from the button to the activity held by the anonymous
    // class.
    viewBtnActivateBtn.setOnClickListener(null);
    viewBtnActivateBtn = null;
  }
}
