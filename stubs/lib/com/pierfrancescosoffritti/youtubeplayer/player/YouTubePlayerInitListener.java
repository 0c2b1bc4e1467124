/*
 * Stand-in for android-youtube-player (a video renderer): told when YouTubePlayerView.initialize
 * has made the player.
 */
package com.pierfrancescosoffritti.youtubeplayer.player;

public interface YouTubePlayerInitListener {

    void onInitSuccess(YouTubePlayer youTubePlayer);
}
