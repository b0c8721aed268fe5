// Stands in for NiceVideoPlayer's TxVideoPlayerController, which no registry serves.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The controls over a NiceVideoPlayer: cover, length, play / pause, full screen and share.
 */
public class TxVideoPlayerController extends FrameLayout {

    /** Share buttons: to WeChat or to WeChat moments. */
    public interface OnSharePressedListener {
        void onShareWechat();

        void onShareMoments();
    }

    /** Play state changes; stopped is told only when it was playing. */
    public interface TxVideoPlayListener {
        void onPlayStart();

        void onPlayPause();

        void onPlayResume();

        void onPlayStop();
    }

    private final SimpleDraweeView cover;
    private final TextView playButton;
    private final TextView lengthText;
    private NiceVideoPlayer player;
    private OnSharePressedListener shareListener;
    private TxVideoPlayListener playListener;

    public TxVideoPlayerController(Context context) {
        super(context);
        cover = new SimpleDraweeView(context);
        addView(cover, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        playButton = button("播放");
        playButton.setOnClickListener(v -> {
            if (player.isPlaying()) player.pause();
            else if (player.isPaused()) player.restart();
            else player.start();
        });
        addView(playButton, params(Gravity.CENTER));
        lengthText = button("");
        addView(lengthText, params(Gravity.BOTTOM | Gravity.START));
        TextView fullScreen = button("全屏");
        fullScreen.setOnClickListener(v -> {
            if (!player.exitFullScreen()) player.enterFullScreen();
        });
        addView(fullScreen, params(Gravity.BOTTOM | Gravity.END));
        LinearLayout shares = new LinearLayout(context);
        TextView wechat = button("微信");
        wechat.setOnClickListener(v -> shareListener.onShareWechat());
        shares.addView(wechat);
        TextView moments = button("朋友圈");
        moments.setOnClickListener(v -> shareListener.onShareMoments());
        shares.addView(moments);
        addView(shares, params(Gravity.TOP | Gravity.END));
    }

    private TextView button(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setPadding(16, 16, 16, 16);
        return view;
    }

    private static LayoutParams params(int gravity) {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity);
    }

    void setPlayer(NiceVideoPlayer player) {
        this.player = player;
    }

    /** The cover image view. */
    public SimpleDraweeView imageView() {
        return cover;
    }

    /** Shows the video's length (ms). */
    public void setLength(long length) {
        long seconds = length / 1000;
        lengthText.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
    }

    public void setOnSharePressedListener(OnSharePressedListener listener) {
        shareListener = listener;
    }

    public void setTxVideaPlayListener(TxVideoPlayListener listener) {
        playListener = listener;
    }

    void onPlayStateChanged(int from, int to) {
        playButton.setText(to == NiceVideoPlayer.STATE_PLAYING ? "暂停" : "播放");
        if (playListener == null) return;
        if (to == NiceVideoPlayer.STATE_PLAYING) {
            if (from == NiceVideoPlayer.STATE_PAUSED) playListener.onPlayResume();
            else playListener.onPlayStart();
        } else if (to == NiceVideoPlayer.STATE_PAUSED) {
            playListener.onPlayPause();
        } else if (from == NiceVideoPlayer.STATE_PLAYING) {
            playListener.onPlayStop();
        }
    }
}
