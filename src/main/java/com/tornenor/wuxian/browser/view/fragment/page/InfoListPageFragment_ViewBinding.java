/*
 * Connects InfoListPageFragment's recyclerView field to the R.id.recyclerView view of an inflated
 * layout, and nulls it again on unbind; each binding may be unbound once.
 */
package com.tornenor.wuxian.browser.view.fragment.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.tornenor.wuxian.browser.R;

/**
 * Binds InfoListPageFragment's view fields.
 */
public class InfoListPageFragment_ViewBinding implements Unbinder {
  private InfoListPageFragment target;


  @UiThread
  public InfoListPageFragment_ViewBinding(final InfoListPageFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id or it is not an EasyRecyclerView, so a renamed
    // id fails at bind time and not on first use.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoListPageFragment target = this.target;
    // A second unbind fails here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
