/*
 * Binds ConvertFragment's fields from its layout and routes clicks on the record button and the
 * fast-convert button to the fragment's click handler; unbind clears the fields and detaches both
 * listeners. Each lookup throws through ButterKnife's Utils if the view is missing or of the wrong
 * type, and unbind may run only once.
 */
package com.tornenor.wuxian.browser.view.fragment.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornenor.wuxian.browser.R;

public class ConvertFragment_ViewBinding implements Unbinder {
  private ConvertFragment target;

  /**
   * Both clickable views are kept only so unbind can remove their listeners.
   */
  private View recordConvertView;

  private View fastConvertView;

  @UiThread
  public ConvertFragment_ViewBinding(final ConvertFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tv_toolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tv_toolbar'", TextView.class);
    target.tv_toolbar_more = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_more, "field 'tv_toolbar_more'", TextView.class);
    // This view is both a field and a click source, so it is found untyped, cast for the field,
    // then given its listener.
    view = Utils.findRequiredView(source, R.id.ll_record_convert_btn, "field 'll_record_convert_btn' and method 'initOnClickListener'");
    target.ll_record_convert_btn = Utils.castView(view, R.id.ll_record_convert_btn, "field 'll_record_convert_btn'", LinearLayout.class);
    recordConvertView = view;
    view.setOnClickListener(new RecordConvertClickListener(this,target));
    target.tv_lequbean = Utils.findRequiredViewAsType(source, R.id.tv_lequbean, "field 'tv_lequbean'", TextView.class);
    target.rl_container = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rl_container'", RelativeLayout.class);
    target.gv_channel_category = Utils.findRequiredViewAsType(source, R.id.gv_channel_category, "field 'gv_channel_category'", GridView.class);
    target.gv_exchange_category = Utils.findRequiredViewAsType(source, R.id.gv_exchange_category, "field 'gv_exchange_category'", GridView.class);
    target.wv_content = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'wv_content'", WebView.class);
    // The fast-convert view is looked up for its click only; no field on the fragment receives it.
    view = Utils.findRequiredView(source, R.id.tv_fast_convert, "method 'initOnClickListener'");
    fastConvertView = view;
    view.setOnClickListener(new FastConvertClickListener(this,target));
  }

  @Override
  @CallSuper
  public void unbind() {
    ConvertFragment target = this.target;
    // The field is nulled after this check, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tv_toolbar = null;
    target.tv_toolbar_more = null;
    target.ll_record_convert_btn = null;
    target.tv_lequbean = null;
    target.rl_container = null;
    target.gv_channel_category = null;
    target.gv_exchange_category = null;
    target.wv_content = null;

    // Clearing listeners stops the views from holding the fragment through them after unbind.
    recordConvertView.setOnClickListener(null);
    recordConvertView = null;
    fastConvertView.setOnClickListener(null);
    fastConvertView = null;
  }
}
