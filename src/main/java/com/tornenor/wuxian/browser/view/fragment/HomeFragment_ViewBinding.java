/*
 * Looks up HomeFragment's view fields in the inflated layout and attaches debounced click
 * listeners to six views. All six forward to the fragment's single onClick(View), which must tell
 * them apart by the view it receives. unbind clears every field and listener and may run only
 * once. After teardown, neither the fragment nor its old views keep a reference to the other.
 */
package com.tornenor.wuxian.browser.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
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

/**
 * Binds HomeFragment's view fields and routes their events to its handlers.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; a null value marks the binding as already cleared.
   */
  private HomeFragment target;

  /**
   * These fields are kept only so unbind can detach the listeners. iv_add_category, ll_search,
   * ll_search_qr and ll_weather have no field on the fragment, while tv_search and
   * sdv_floating_box are bound both as fields and as click sources.
   */
  private View view_iv_add_category;
  private View view_ll_search;
  private View view_tv_search;
  private View view_sdv_floating_box;
  private View view_ll_search_qr;
  private View view_ll_weather;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws when the id is missing from the layout or the view has a
    // different type. The layout therefore must contain every one of these ids, with matching
    // classes.
    target.rv_hot_sites = Utils.findRequiredViewAsType(source, R.id.rv_hot_sites, "field 'rv_hot_sites'", RecyclerView.class);
    target.rv_hot_apps = Utils.findRequiredViewAsType(source, R.id.rv_hot_apps, "field 'rv_hot_apps'", RecyclerView.class);
    target.rpv_home_recommed = Utils.findRequiredViewAsType(source, R.id.rpv_home_recommed, "field 'rpv_home_recommed'", RollPagerView.class);
    target.gv_home_nav = Utils.findRequiredViewAsType(source, R.id.gv_home_nav, "field 'gv_home_nav'", GridView.class);
    target.ll_hot_rec = Utils.findRequiredViewAsType(source, R.id.ll_hot_rec, "field 'll_hot_rec'", LinearLayout.class);
    target.ll_hot_apps = Utils.findRequiredViewAsType(source, R.id.ll_hot_apps, "field 'll_hot_apps'", LinearLayout.class);
    target.tv_province = Utils.findRequiredViewAsType(source, R.id.tv_province, "field 'tv_province'", TextView.class);
    target.rl_header_search = Utils.findRequiredViewAsType(source, R.id.rl_header_search, "field 'rl_header_search'", RelativeLayout.class);
    // The same tv_search view is looked up again further down to receive its click listener.
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    target.mTab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTab'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.tv_temper = Utils.findRequiredViewAsType(source, R.id.tv_temper, "field 'tv_temper'", TextView.class);
    target.tv_weather = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'tv_weather'", TextView.class);
    target.tv_time_type = Utils.findRequiredViewAsType(source, R.id.tv_time_type, "field 'tv_time_type'", TextView.class);
    target.sdv_floating_box = Utils.findRequiredViewAsType(source, R.id.sdv_floating_box, "field 'sdv_floating_box'", SimpleDraweeView.class);
    target.tv_temper_symbol = Utils.findRequiredViewAsType(source, R.id.tv_temper_symbol, "field 'tv_temper_symbol'", TextView.class);
    target.tv_district = Utils.findRequiredViewAsType(source, R.id.tv_district, "field 'tv_district'", TextView.class);
    // findRequiredView fails the same way when the id is absent. DebouncingOnClickListener shares
    // one enabled flag across all its instances and clears it on each tap until a main-thread post
    // restores it, so quick double taps reach onClick once.
    view = Utils.findRequiredView(source, R.id.iv_add_category, "method");
    view_iv_add_category = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through unchanged so onClick can switch on its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search, "method");
    view_ll_search = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Both ll_search and tv_search end in the same onClick, so the fragment decides whether they
    // act alike.
    view = Utils.findRequiredView(source, R.id.tv_search, "method");
    view_tv_search = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sdv_floating_box, "method");
    view_sdv_floating_box = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search_qr, "method");
    view_ll_search_qr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_weather, "method");
    view_ll_weather = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * The fragment is expected to call unbind once, while its view is being destroyed.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard above trips on any later call, even if this one fails
    // part way.
    this.target = null;

    // Nulling the fields means the fragment can outlive its view hierarchy without keeping the old
    // views alive.
    target.rv_hot_sites = null;
    target.rv_hot_apps = null;
    target.rpv_home_recommed = null;
    target.gv_home_nav = null;
    target.ll_hot_rec = null;
    target.ll_hot_apps = null;
    target.tv_province = null;
    target.rl_header_search = null;
    target.tv_search = null;
    target.mTab = null;
    target.mViewPager = null;
    target.tv_temper = null;
    target.tv_weather = null;
    target.tv_time_type = null;
    target.sdv_floating_box = null;
    target.tv_temper_symbol = null;
    target.tv_district = null;

    // Removing each listener drops the views' reference to the fragment held by the anonymous
    // listener classes.
    view_iv_add_category.setOnClickListener(null);
    view_iv_add_category = null;
    view_ll_search.setOnClickListener(null);
    view_ll_search = null;
    view_tv_search.setOnClickListener(null);
    view_tv_search = null;
    view_sdv_floating_box.setOnClickListener(null);
    view_sdv_floating_box = null;
    view_ll_search_qr.setOnClickListener(null);
    view_ll_search_qr = null;
    view_ll_weather.setOnClickListener(null);
    view_ll_weather = null;
  }
}
