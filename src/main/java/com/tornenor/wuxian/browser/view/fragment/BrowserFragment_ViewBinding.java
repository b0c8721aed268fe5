/*
 * Looks up BrowserFragment's view fields in the inflated layout and wires debounced clicks to it.
 * A tap on tv_search calls onClick() with no arguments, while iv_refresh and sdv_404 share
 * onClickListener(View), which must tell the two apart by the view it receives. unbind undoes all
 * of this exactly once; a second call throws.
 */
package com.tornenor.wuxian.browser.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.tornenor.wuxian.browser.R;
import com.tornenor.wuxian.browser.view.widget.BottomBar;

/**
 * Binds BrowserFragment's view fields and routes their events to its handlers.
 */
public class BrowserFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null afterwards marks the binding as spent.
   */
  private BrowserFragment target;

  private View view_tv_search;
  private View view_iv_refresh;
  /**
   * sdv_404 is kept here only so unbind can detach its listener; the fragment has no field for it.
   */
  private View view_sdv_404;

  @UiThread
  public BrowserFragment_ViewBinding(final BrowserFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when an id is missing from the layout or names a view of
    // another type, so the layout must contain every one of these ids.
    target.fl_container = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'fl_container'", FrameLayout.class);
    target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.bottomBar, "field 'mBottomBar'", BottomBar.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    target.iv_refresh = Utils.findRequiredViewAsType(source, R.id.iv_refresh, "field 'iv_refresh'", ImageView.class);
    target.bottom_holder = Utils.findRequiredViewAsType(source, R.id.bottom_holder, "field 'bottom_holder'", View.class);
    target.rl_main = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rl_main'", RelativeLayout.class);
    target.ll_top = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'll_top'", LinearLayout.class);
    target.top_holder = Utils.findRequiredViewAsType(source, R.id.top_holder, "field 'top_holder'", View.class);
    target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
    target.v_mask = Utils.findRequiredViewAsType(source, R.id.v_mask, "field 'v_mask'", View.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "method");
    view_tv_search = view;
    // DebouncingOnClickListener shares one enabled flag among all its instances and re-enables it
    // on the next main-thread post, so a second tap that arrives first, on any bound view, is
    // dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_refresh, "method");
    view_iv_refresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sdv_404, "method");
    view_sdv_404 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BrowserFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes the guard above fire on any repeat call.
    this.target = null;

    // Nulling the fields stops the fragment from holding views of a hierarchy that is being torn
    // down.
    target.fl_container = null;
    target.mBottomBar = null;
    target.tv_search = null;
    target.iv_refresh = null;
    target.bottom_holder = null;
    target.rl_main = null;
    target.ll_top = null;
    target.top_holder = null;
    target.rl_content = null;
    target.v_mask = null;

    // Removing the listeners stops the views from holding the fragment through these anonymous
    // classes.
    view_tv_search.setOnClickListener(null);
    view_tv_search = null;
    view_iv_refresh.setOnClickListener(null);
    view_iv_refresh = null;
    view_sdv_404.setOnClickListener(null);
    view_sdv_404 = null;
  }
}
