/*
 * Binds WebPageFragment's web field to the R.id.web view of an inflated layout and nulls it again
 * on unbind.
 */
package com.tornenor.wuxian.browser.view.fragment.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.tornenor.base.widget.NestedScrollWebView;
import com.tornenor.wuxian.browser.R;

/**
 * Binds WebPageFragment's view fields.
 */
public class WebPageFragment_ViewBinding implements Unbinder {
  private WebPageFragment target;


  @UiThread
  public WebPageFragment_ViewBinding(final WebPageFragment target, View source) {
    this.target = target;

    View view;
    // Throws if R.id.web is missing or is not a NestedScrollWebView.
    target.web = Utils.findRequiredViewAsType(source, R.id.web, "field 'web'", NestedScrollWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebPageFragment target = this.target;
    // Unbinding twice fails here, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.web = null;
  }
}
