/*
 * Stand-in for android-youtube-player (a video renderer): the player that a YouTubePlayerView
 * makes. It plays nothing; it keeps the video it is asked to load and the listeners it is given,
 * and tells them when it is ready.
 */
package com.pierfrancescosoffritti.youtubeplayer.player;

import java.util.ArrayList;
import java.util.List;

public class YouTubePlayer {

    private final List<YouTubePlayerListener> moListeners = new ArrayList<>();
    private String mVideoId;
    private float mStartSeconds;
    private boolean mReady;

    YouTubePlayer() {
    }

    public boolean addListener(YouTubePlayerListener listener) {
        if (listener == null || moListeners.contains(listener)) {
            return false;
        }
        moListeners.add(listener);
        // A listener added after the player became ready still hears that it is ready.
        if (mReady) {
            listener.onReady();
        }
        return true;
    }

    /**
     * Keeps the video to show (a YouTube video id) and where to start, in seconds.
     */
    public void loadVideo(String videoId, float startSeconds) {
        // The video is only kept; the library's player starts playing it here.
        mVideoId = videoId;
        mStartSeconds = startSeconds;
    }

    String getVideoId() {
        return mVideoId;
    }

    void markReady() {
        if (mReady) {
            return;
        }
        mReady = true;
        for (YouTubePlayerListener listener : new ArrayList<>(moListeners)) {
            listener.onReady();
        }
    }

    void release() {
        moListeners.clear();
        mReady = false;
    }
}
