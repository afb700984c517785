/*
 * Connects DoorActivity's fields to views in its layout and routes clicks on the password-mode
 * control to onViewClicked. unbind undoes both and may run only once.
 */
package com.hh.unlock.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hh.unlock.R;

/**
 * ButterKnife binding for DoorActivity: the password-mode control with its click, and the list.
 */
public class DoorActivity_ViewBinding implements Unbinder {
  private DoorActivity target;

  private View viewTvPassword;

  @UiThread
  public DoorActivity_ViewBinding(DoorActivity target) {
    // With no explicit root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoorActivity_ViewBinding(final DoorActivity target, View source) {
    this.target = target;

    View view;
    // Throws with this description if the layout lacks the view, so a missing id fails at bind
    // time rather than later.
    view = Utils.findRequiredView(source, R.id.tv_password, "field 'mTvPassword' and method 'onViewClicked'");
    target.mTvPassword = Utils.castView(view, R.id.tv_password, "field 'mTvPassword'", TextView.class);
    viewTvPassword = view;
    // Debounced: repeated clicks in quick succession are dropped until the main thread has moved
    // on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoorActivity target = this.target;
    // A second unbind fails here rather than touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPassword = null;
    target.mRvList = null;

    // The listener is removed so the view no longer refers back to the activity.
    viewTvPassword.setOnClickListener(null);
    viewTvPassword = null;
  }
}
