// Stands in for NiceVideoPlayer's player manager, which no registry serves.
package com.xiao.nicevideoplayer;

/**
 * Keeps the one player that plays (or last played) so screens can pause or release it.
 */
public class NiceVideoPlayerManager {
    private static final NiceVideoPlayerManager INSTANCE = new NiceVideoPlayerManager();

    private NiceVideoPlayer current;

    public static NiceVideoPlayerManager instance() {
        return INSTANCE;
    }

    /** The current player, or null. */
    public NiceVideoPlayer getCurrentNiceVideoPlayer() {
        return current;
    }

    /** Makes the player the current one, releasing the one before. */
    void setCurrent(NiceVideoPlayer player) {
        if (current != null && current != player) current.release();
        current = player;
    }

    /** Back pressed: true when it took the current player out of full screen. */
    public boolean onBackPressd() {
        return current != null && current.exitFullScreen();
    }

    /** Releases the current player. */
    public void releaseNiceVideoPlayer() {
        if (current != null) current.release();
        current = null;
    }

    /** Pauses the current player. */
    public void suspendNiceVideoPlayer() {
        if (current != null) current.pause();
    }
}
