/*
 * Stand-in for android-youtube-player (a video renderer): a listener with empty callbacks, for
 * overriding only the ones needed.
 */
package com.pierfrancescosoffritti.youtubeplayer.player;

public abstract class AbstractYouTubePlayerListener implements YouTubePlayerListener {

    @Override
    public void onReady() {
    }
}
