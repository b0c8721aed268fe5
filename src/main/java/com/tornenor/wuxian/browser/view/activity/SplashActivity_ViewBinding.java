/*
 * Assigns SplashActivity's nine view fields from the inflated layout by id and clears them again
 * on unbind. Every lookup uses findRequiredViewAsType, which throws when a view is missing or of
 * another type, naming the field in the message. Binding must come after the layout is set, since
 * the views are looked up in source. unbind may run once only: target is nulled, and a second call
 * throws IllegalStateException.
 */
package com.tornenor.wuxian.browser.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jude.rollviewpager.RollPagerView;
import com.tornenor.wuxian.browser.R;

/**
 * Binds SplashActivity's view fields.
 */
public class SplashActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind.
   */
  private SplashActivity target;


  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is by id; the quoted string is only used in the exception message.
    target.skip_view = Utils.findRequiredViewAsType(source, R.id.skip_view, "field 'skip_view'", TextView.class);
    target.splash_holder = Utils.findRequiredViewAsType(source, R.id.splash_holder, "field 'splash_holder'", ImageView.class);
    target.splash_container = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'splash_container'", FrameLayout.class);
    target.splashImage = Utils.findRequiredViewAsType(source, R.id.splash_image, "field 'splashImage'", SimpleDraweeView.class);
    target.rl_ad_splash = Utils.findRequiredViewAsType(source, R.id.rl_ad_splash, "field 'rl_ad_splash'", RelativeLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.rl_splash = Utils.findRequiredViewAsType(source, R.id.rl_splash, "field 'rl_splash'", RelativeLayout.class);
    target.app_logo = Utils.findRequiredViewAsType(source, R.id.app_logo, "field 'app_logo'", ImageView.class);
    target.rollPagerView = Utils.findRequiredViewAsType(source, R.id.rollPagerView, "field 'rollPagerView'", RollPagerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the guard above catches a second unbind.
    this.target = null;

    // Nulling the fields leaves the activity holding no views after unbind.
    target.skip_view = null;
    target.splash_holder = null;
    target.splash_container = null;
    target.splashImage = null;
    target.rl_ad_splash = null;
    target.root = null;
    target.rl_splash = null;
    target.app_logo = null;
    target.rollPagerView = null;
  }
}
