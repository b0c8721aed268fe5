/*
 * Binds MineFragment's three GridViews and its FrameLayout to views in the inflated layout, and
 * sends debounced taps on ll_setting to initOnClickListener. unbind clears those fields and the
 * listener, and throws if it is called a second time.
 */
package com.tornenor.wuxian.browser.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornenor.wuxian.browser.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * ll_setting has no field in the fragment, so its view is kept here only so unbind can remove
   * its click listener.
   */
  private View viewSetting;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    target.gv_mine_category = Utils.findRequiredViewAsType(source, R.id.gv_mine_category, "field 'gv_mine_category'", GridView.class);
    target.gv_mine_function = Utils.findRequiredViewAsType(source, R.id.gv_mine_function, "field 'gv_mine_function'", GridView.class);
    target.gv_mine_feature = Utils.findRequiredViewAsType(source, R.id.gv_mine_feature, "field 'gv_mine_feature'", GridView.class);
    target.fl_container = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'fl_container'", FrameLayout.class);
    View view;
    // Like the field lookups above, this throws if the layout has no ll_setting view.
    view = Utils.findRequiredView(source, R.id.ll_setting, "method 'initOnClickListener'");
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initOnClickListener(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gv_mine_category = null;
    target.gv_mine_function = null;
    target.gv_mine_feature = null;
    target.fl_container = null;

    viewSetting.setOnClickListener(null);
    viewSetting = null;
  }
}
