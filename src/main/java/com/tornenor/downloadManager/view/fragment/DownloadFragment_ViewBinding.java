/*
 * Binds DownloadFragment's view fields to views found by id under the given root view and attaches
 * their click listeners, then clears all of it again in unbind. The constructor fails if a
 * required view is missing or has the wrong type, and the quoted description is used in the error.
 * The four clickable views are kept in their own fields so that unbind can detach their listeners.
 * tv_cancel and tv_clear are kept only for that purpose, since the fragment has no fields for
 * them.
 */
package com.tornenor.downloadManager.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.ti_ding.browser.R;

public class DownloadFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private DownloadFragment target;

  private View viewIvMore;

  private View viewIvRemove;

  private View viewTvCancel;

  private View viewTvClear;

  @UiThread
  public DownloadFragment_ViewBinding(final DownloadFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tv_toolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tv_toolbar'", TextView.class);
    target.ll_tool = Utils.findRequiredViewAsType(source, R.id.ll_tool, "field 'll_tool'", LinearLayout.class);
    // iv_more and iv_remove are both fields and click targets, so each is looked up once as a
    // plain view, cast for the field, and kept for removing its listener later.
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'iv_more' and method 'onClick'");
    target.iv_more = Utils.castView(view, R.id.iv_more, "field 'iv_more'", ImageView.class);
    viewIvMore = view;
    view.setOnClickListener(new IvMoreClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.iv_remove, "field 'iv_remove' and method 'onClick'");
    target.iv_remove = Utils.castView(view, R.id.iv_remove, "field 'iv_remove'", ImageView.class);
    viewIvRemove = view;
    view.setOnClickListener(new IvRemoveClickListener(this, target));
    target.ll_hot_apps = Utils.findRequiredViewAsType(source, R.id.ll_hot_apps, "field 'll_hot_apps'", LinearLayout.class);
    target.rv_hot_apps = Utils.findRequiredViewAsType(source, R.id.rv_hot_apps, "field 'rv_hot_apps'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    viewTvCancel = view;
    view.setOnClickListener(new TvCancelClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_clear, "method 'onClick'");
    viewTvClear = view;
    view.setOnClickListener(new TvClearClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadFragment target = this.target;
    // Unbinding twice throws; after the first call, every bound field of the fragment is null and
    // no listener remains attached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.toolbar = null;
    target.tv_toolbar = null;
    target.ll_tool = null;
    target.iv_more = null;
    target.iv_remove = null;
    target.ll_hot_apps = null;
    target.rv_hot_apps = null;

    viewIvMore.setOnClickListener(null);
    viewIvMore = null;
    viewIvRemove.setOnClickListener(null);
    viewIvRemove = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewTvClear.setOnClickListener(null);
    viewTvClear = null;
  }
}
