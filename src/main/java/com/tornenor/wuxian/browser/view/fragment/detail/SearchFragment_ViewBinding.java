/*
 * Wires SearchFragment to its layout. The constructor finds each required view in source and
 * stores it in the fragment's fields. It also attaches debounced click listeners, an editor-action
 * listener and a text watcher that call the fragment's handlers. The views carrying listeners are
 * kept here as well, so unbind can detach exactly those listeners. Construct it once per inflated
 * view on the UI thread and call unbind once when the view goes away; a second unbind throws
 * IllegalStateException.
 */
package com.tornenor.wuxian.browser.view.fragment.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.tornenor.wuxian.browser.R;

/**
 * Binds SearchFragment's view fields and routes their events to its handlers.
 */
public class SearchFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is what makes a repeated unbind fail.
   */
  private SearchFragment target;

  /**
   * These listener-bearing views are held apart from the fragment's fields because unbind nulls
   * those fields before it removes the listeners.
   */
  private View view_iv_clear;
  private View view_tv_cancel;
  private View view_ll_clear;
  private View view_iv_search;
  private View view_et_search;
  private TextWatcher watcher_et_search;

  @UiThread
  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at once if the id is missing from the layout or the view has
    // another type, so a layout change shows up at bind time rather than as a later null.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", TextInputEditText.class);
    target.lv_history = Utils.findRequiredViewAsType(source, R.id.lv_history, "field 'lv_history'", ListView.class);
    target.lv_associate = Utils.findRequiredViewAsType(source, R.id.lv_associate, "field 'lv_associate'", ListView.class);
    target.ll_hot = Utils.findRequiredViewAsType(source, R.id.ll_hot, "field 'll_hot'", LinearLayout.class);
    target.ll_history = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'll_history'", LinearLayout.class);
    target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    target.gv_hot = Utils.findRequiredViewAsType(source, R.id.gv_hot, "field 'gv_hot'", GridView.class);
    target.rv_hot_apps = Utils.findRequiredViewAsType(source, R.id.rv_hot_apps, "field 'rv_hot_apps'", RecyclerView.class);
    target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", SimpleDraweeView.class);
    target.iv_clear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'iv_clear'", ImageView.class);
    target.iv_banner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'iv_banner'", SimpleDraweeView.class);
    target.rl_banner = Utils.findRequiredViewAsType(source, R.id.rl_banner, "field 'rl_banner'", RelativeLayout.class);
    target.rl_lx_banner = Utils.findRequiredViewAsType(source, R.id.rl_lx_banner, "field 'rl_lx_banner'", RelativeLayout.class);
    target.ll_hot_apps = Utils.findRequiredViewAsType(source, R.id.ll_hot_apps, "field 'll_hot_apps'", LinearLayout.class);
    // iv_clear is looked up again for its listener. Both lookups return the same view, which
    // serves as both a field and a click source.
    view = Utils.findRequiredView(source, R.id.iv_clear, "method");
    view_iv_clear = view;
    // All four click sources share target.onClick, which receives the clicked view to tell them
    // apart. Each source gets its own debounced listener instance.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method");
    view_tv_cancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_clear, "method");
    view_ll_clear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "method");
    view_iv_search = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // et_search gets two listeners: one for editor actions such as the keyboard's action key, and
    // one for text changes.
    view = Utils.findRequiredView(source, R.id.et_search, "method");
    view_et_search = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // The action id and key event are dropped. The fragment's boolean tells the framework
        // whether the action was consumed; false lets the default handling run.
        return target.onEditorAction();
      }
    });
    // Only onTextChanged is forwarded. The other two callbacks stay empty because TextWatcher
    // requires all three.
    watcher_et_search = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(watcher_et_search);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFragment target = this.target;
    // The target is read and then set to null, so a second call sees null and throws instead of
    // touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the old view hierarchy be collected while the
    // fragment itself lives on.
    target.recyclerView = null;
    target.et_search = null;
    target.lv_history = null;
    target.lv_associate = null;
    target.ll_hot = null;
    target.ll_history = null;
    target.ll_search = null;
    target.gv_hot = null;
    target.rv_hot_apps = null;
    target.iv_search = null;
    target.iv_clear = null;
    target.iv_banner = null;
    target.rl_banner = null;
    target.rl_lx_banner = null;
    target.ll_hot_apps = null;

    // Removing the listeners stops the views from holding the fragment through them.
    view_iv_clear.setOnClickListener(null);
    view_iv_clear = null;
    view_tv_cancel.setOnClickListener(null);
    view_tv_cancel = null;
    view_ll_clear.setOnClickListener(null);
    view_ll_clear = null;
    view_iv_search.setOnClickListener(null);
    view_iv_search = null;
    ((TextView) view_et_search).removeTextChangedListener(watcher_et_search);
    watcher_et_search = null;
    ((TextView) view_et_search).setOnEditorActionListener(null);
    view_et_search = null;
  }
}
