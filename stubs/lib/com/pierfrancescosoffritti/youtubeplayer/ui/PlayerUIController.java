/*
 * Stand-in for android-youtube-player (a video renderer): the switches for the player's controls.
 * The stand-in draws no controls, so the switches are only kept.
 */
package com.pierfrancescosoffritti.youtubeplayer.ui;

public class PlayerUIController {

    private boolean mFullscreenButton = true;
    private boolean mLiveVideoUI;
    private boolean mYouTubeButton = true;
    private boolean mMenuButton;
    private boolean mVideoTitle = true;
    private boolean mPlayPauseButton = true;

    public void showFullscreenButton(boolean show) {
        mFullscreenButton = show;
    }

    public void enableLiveVideoUI(boolean enable) {
        mLiveVideoUI = enable;
    }

    public void showYouTubeButton(boolean show) {
        mYouTubeButton = show;
    }

    public void showMenuButton(boolean show) {
        mMenuButton = show;
    }

    public void showVideoTitle(boolean show) {
        mVideoTitle = show;
    }

    public void showPlayPauseButton(boolean show) {
        mPlayPauseButton = show;
    }
}
