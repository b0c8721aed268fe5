// Stands in for NiceVideoPlayer's player manager (seen as r), which no registry serves.
package com.xiao.nicevideoplayer;

/**
 * Keeps the one player that plays (or last played) so screens can pause or release it.
 */
public class r {
    private static final r INSTANCE = new r();

    private NiceVideoPlayer current;

    public static r b() {
        return INSTANCE;
    }

    /** The current player, or null. */
    public NiceVideoPlayer a() {
        return current;
    }

    /** Makes the player the current one, releasing the one before. */
    void setCurrent(NiceVideoPlayer player) {
        if (current != null && current != player) current.release();
        current = player;
    }

    /** Back pressed: true when it took the current player out of full screen. */
    public boolean c() {
        return current != null && current.exitFullScreen();
    }

    /** Releases the current player. */
    public void d() {
        if (current != null) current.release();
        current = null;
    }

    /** Pauses the current player. */
    public void f() {
        if (current != null) current.pause();
    }
}
