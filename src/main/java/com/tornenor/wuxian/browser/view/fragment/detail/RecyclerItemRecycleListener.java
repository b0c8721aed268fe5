/*
 * Recycle hook for the favourites list. When a holder is recycled, it looks up that row's player
 * view and releases the global player only if that view is the one NiceVideoPlayerManager
 * currently tracks.
 */
package com.tornenor.wuxian.browser.view.fragment.detail;

import android.support.v7.widget.RecyclerView;

import com.tornenor.wuxian.browser.R;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

/**
 * A favourites row scrolled away: the video playing in it, if any, is released.
 */
class RecyclerItemRecycleListener implements RecyclerView.RecyclerListener {
    private final FavorsFragment fragment;

    RecyclerItemRecycleListener(FavorsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        Object player = holder.itemView.findViewById(R.id.nice_video_player);
        // The identity check keeps a recycled row from stopping a video playing in another, still
        // visible row. Rows without a player give null and are skipped.
        if (player != null && player == NiceVideoPlayerManager.instance().getCurrentNiceVideoPlayer()) {
            NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        }
    }
}
