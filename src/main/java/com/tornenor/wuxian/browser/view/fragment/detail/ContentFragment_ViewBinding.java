/*
 * Binds ContentFragment's layout views into its fields and wires the back button's click, then
 * undoes both in unbind. The constructor looks up each view by id in source and casts it to the
 * field's type; ButterKnife's Utils throws if a view is missing or of the wrong type, naming the
 * field from the description string. unbind clears every bound field and the stored listener view,
 * and may run only once per binding.
 */
package com.tornenor.wuxian.browser.view.fragment.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.tornenor.wuxian.browser.R;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

public class ContentFragment_ViewBinding implements Unbinder {
  private ContentFragment target;

  /**
   * Kept only so unbind can detach the click listener from the back view.
   */
  private View leftBackView;

  @UiThread
  public ContentFragment_ViewBinding(final ContentFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ll_toolbar_media = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_media, "field 'll_toolbar_media'", LinearLayout.class);
    target.tv_toolbar_favors = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_favors, "field 'tv_toolbar_favors'", TextView.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", SimpleDraweeView.class);
    target.tv_media_name = Utils.findRequiredViewAsType(source, R.id.tv_media_name, "field 'tv_media_name'", TextView.class);
    target.tv_media_follow = Utils.findRequiredViewAsType(source, R.id.tv_media_follow, "field 'tv_media_follow'", TextView.class);
    target.recyclerView_comment = Utils.findRequiredViewAsType(source, R.id.recyclerView_comment, "field 'recyclerView_comment'", EasyRecyclerView.class);
    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.nice_video_player, "field 'mVideoPlayer'", NiceVideoPlayer.class);
    target.ll_video_media_info = Utils.findRequiredViewAsType(source, R.id.ll_video_media_info, "field 'll_video_media_info'", LinearLayout.class);
    target.iv_video_media_avatar = Utils.findRequiredViewAsType(source, R.id.iv_video_media_avatar, "field 'iv_video_media_avatar'", SimpleDraweeView.class);
    target.tv_video_media_name = Utils.findRequiredViewAsType(source, R.id.tv_video_media_name, "field 'tv_video_media_name'", TextView.class);
    target.tv_video_media_follow = Utils.findRequiredViewAsType(source, R.id.tv_video_media_follow, "field 'tv_video_media_follow'", TextView.class);
    target.app_bar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'app_bar'", AppBarLayout.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    // Looked up without a type first because this one view feeds both a field and a click handler;
    // the description names both so a lookup error points at each use.
    view = Utils.findRequiredView(source, R.id.tv_left_back, "field 'tv_left_back' and method 'initOnClickListener'");
    target.tv_left_back = Utils.castView(view, R.id.tv_left_back, "field 'tv_left_back'", TextView.class);
    leftBackView = view;
    // The listener gets this binding and the target; the description above names
    // initOnClickListener as the method it serves.
    view.setOnClickListener(new LeftBackClickListener(this,target));
    target.rl_video_content = Utils.findRequiredViewAsType(source, R.id.rl_video_content, "field 'rl_video_content'", RelativeLayout.class);
    target.toolBarMore = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_more, "field 'toolBarMore'", TextView.class);
    target.adImage = Utils.findRequiredViewAsType(source, R.id.adImage, "field 'adImage'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local and then nulled before anything is cleared, so a second
    // unbind finds null and throws instead of clearing again.
    ContentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ll_toolbar_media = null;
    target.tv_toolbar_favors = null;
    target.iv_avatar = null;
    target.tv_media_name = null;
    target.tv_media_follow = null;
    target.recyclerView_comment = null;
    target.mVideoPlayer = null;
    target.ll_video_media_info = null;
    target.iv_video_media_avatar = null;
    target.tv_video_media_name = null;
    target.tv_video_media_follow = null;
    target.app_bar = null;
    target.ll_content = null;
    target.tv_left_back = null;
    target.rl_video_content = null;
    target.toolBarMore = null;
    target.adImage = null;

    // Detaching the listener and dropping the reference stops the view from holding the listener,
    // and through it the fragment, after unbind.
    leftBackView.setOnClickListener(null);
    leftBackView = null;
  }
}
