/*
 * Connects HomeNoNewsFragment's view fields to the views in its inflated layout, and sends taps on
 * five views to the fragment's single onClick(View) handler. The constructor looks up each view by
 * id in source and casts it into the matching field. For each clickable view it also keeps its own
 * reference, so that unbind can later remove the listener. unbind is meant to run once: it nulls
 * the fragment's fields and the stored views, and a second call throws.
 */
package com.tornenor.wuxian.browser.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jude.rollviewpager.RollPagerView;
import com.tornenor.wuxian.browser.R;

public class HomeNoNewsFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets this to null, which is how a repeated unbind
   * is detected.
   */
  private HomeNoNewsFragment target;

  /**
   * These five fields hold the clickable views, including ll_search, ll_search_qr and ll_weather,
   * which have no field in the fragment. They exist only so unbind can remove the listeners.
   */
  private View viewTvSearch;

  private View viewSearch;

  private View viewSearchQr;

  private View viewFloatingBox;

  private View viewWeather;

  @UiThread
  public HomeNoNewsFragment_ViewBinding(final HomeNoNewsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id, and the description string names
    // the field and method in that error. The view is looked up once, then both cast into the
    // field and given a click listener.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tv_search' and method 'onClick'");
    target.tv_search = Utils.castView(view, R.id.tv_search, "field 'tv_search'", TextView.class);
    viewTvSearch = view;
    // DebouncingOnClickListener drops a tap that arrives while an earlier one is still pending. It
    // then forwards the tapped view to the fragment's shared onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rpv_home_recommed = Utils.findRequiredViewAsType(source, R.id.rpv_home_recommed, "field 'rpv_home_recommed'", RollPagerView.class);
    target.gv_home_nav = Utils.findRequiredViewAsType(source, R.id.gv_home_nav, "field 'gv_home_nav'", GridView.class);
    target.tv_temper = Utils.findRequiredViewAsType(source, R.id.tv_temper, "field 'tv_temper'", TextView.class);
    target.tv_temper_symbol = Utils.findRequiredViewAsType(source, R.id.tv_temper_symbol, "field 'tv_temper_symbol'", TextView.class);
    target.tv_province = Utils.findRequiredViewAsType(source, R.id.tv_province, "field 'tv_province'", TextView.class);
    target.tv_district = Utils.findRequiredViewAsType(source, R.id.tv_district, "field 'tv_district'", TextView.class);
    target.tv_weather = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'tv_weather'", TextView.class);
    target.tv_time_type = Utils.findRequiredViewAsType(source, R.id.tv_time_type, "field 'tv_time_type'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sdv_floating_box, "field 'sdv_floating_box' and method 'onClick'");
    target.sdv_floating_box = Utils.castView(view, R.id.sdv_floating_box, "field 'sdv_floating_box'", SimpleDraweeView.class);
    viewFloatingBox = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rl_header_search = Utils.findRequiredViewAsType(source, R.id.rl_header_search, "field 'rl_header_search'", RelativeLayout.class);
    target.rv_hot_apps = Utils.findRequiredViewAsType(source, R.id.rv_hot_apps, "field 'rv_hot_apps'", RecyclerView.class);
    target.rv_hot_sites = Utils.findRequiredViewAsType(source, R.id.rv_hot_sites, "field 'rv_hot_sites'", RecyclerView.class);
    target.ll_hot_rec = Utils.findRequiredViewAsType(source, R.id.ll_hot_rec, "field 'll_hot_rec'", LinearLayout.class);
    target.ll_hot_apps = Utils.findRequiredViewAsType(source, R.id.ll_hot_apps, "field 'll_hot_apps'", LinearLayout.class);
    // ll_search, ll_search_qr and ll_weather are bound for clicks only, so their views are stored
    // here but never assigned to the fragment.
    view = Utils.findRequiredView(source, R.id.ll_search, "method 'onClick'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search_qr, "method 'onClick'");
    viewSearchQr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_weather, "method 'onClick'");
    viewWeather = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeNoNewsFragment target = this.target;
    // A null target means unbind has already run. A second call is rejected rather than silently
    // ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the old view hierarchy be released while the
    // fragment object itself lives on.
    target.tv_search = null;
    target.rpv_home_recommed = null;
    target.gv_home_nav = null;
    target.tv_temper = null;
    target.tv_temper_symbol = null;
    target.tv_province = null;
    target.tv_district = null;
    target.tv_weather = null;
    target.tv_time_type = null;
    target.sdv_floating_box = null;
    target.rl_header_search = null;
    target.rv_hot_apps = null;
    target.rv_hot_sites = null;
    target.ll_hot_rec = null;
    target.ll_hot_apps = null;

    // Listeners are removed before the references are dropped, so the views can no longer call
    // back into the fragment.
    viewTvSearch.setOnClickListener(null);
    viewTvSearch = null;
    viewFloatingBox.setOnClickListener(null);
    viewFloatingBox = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewSearchQr.setOnClickListener(null);
    viewSearchQr = null;
    viewWeather.setOnClickListener(null);
    viewWeather = null;
  }
}
