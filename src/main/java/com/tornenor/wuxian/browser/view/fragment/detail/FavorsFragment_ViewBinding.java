/*
 * Binds FavorsFragment's fields from its layout and routes clicks on the return-to-collect view to
 * the fragment's click handler; unbind clears the fields and detaches that listener. ButterKnife's
 * Utils throws if a view is missing or of the wrong type, and unbind may run only once.
 */
package com.tornenor.wuxian.browser.view.fragment.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.tornenor.wuxian.browser.R;

public class FavorsFragment_ViewBinding implements Unbinder {
  private FavorsFragment target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View returnCollectView;

  @UiThread
  public FavorsFragment_ViewBinding(final FavorsFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tv_toolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tv_toolbar'", TextView.class);
    target.tv_toolbar_more = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_more, "field 'tv_toolbar_more'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    target.ll_cotent_count_0 = Utils.findRequiredViewAsType(source, R.id.ll_cotent_count_0, "field 'll_cotent_count_0'", LinearLayout.class);
    // Found untyped first because this view is both a field and a click source.
    view = Utils.findRequiredView(source, R.id.tv_return_collect, "field 'tv_return_collect' and method 'initOnClickListener'");
    target.tv_return_collect = Utils.castView(view, R.id.tv_return_collect, "field 'tv_return_collect'", TextView.class);
    returnCollectView = view;
    view.setOnClickListener(new ReturnCollectClickListener(this,target));
  }

  @Override
  @CallSuper
  public void unbind() {
    FavorsFragment target = this.target;
    // The field is nulled right after this check, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tv_toolbar = null;
    target.tv_toolbar_more = null;
    target.recyclerView = null;
    target.ll_cotent_count_0 = null;
    target.tv_return_collect = null;

    // Detaching the listener stops the view from holding the fragment through it after unbind.
    returnCollectView.setOnClickListener(null);
    returnCollectView = null;
  }
}
