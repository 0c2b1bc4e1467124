/*
 * Stand-in for android-youtube-player (a video renderer): what a player reports to its listeners.
 */
package com.pierfrancescosoffritti.youtubeplayer.player;

/**
 * Only onReady is reported here; the library's listener also reports state, errors and playback
 * time.
 */
public interface YouTubePlayerListener {

    /**
     * The player is ready to take loadVideo/cueVideo calls.
     */
    void onReady();
}
