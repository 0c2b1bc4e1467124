/*
 * Stand-in for android-youtube-player (a video renderer): the player view. It is an empty
 * FrameLayout that plays nothing. initialize() makes the player, hands it to the init listener
 * and then reports onReady to the listeners added by then (both on the main thread, after
 * initialize returns); the video that the code loads is kept and can be read back with
 * getLoadedVideoId().
 */
package com.pierfrancescosoffritti.youtubeplayer.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pierfrancescosoffritti.youtubeplayer.ui.PlayerUIController;

public class YouTubePlayerView extends FrameLayout {

    private final PlayerUIController moPlayerUIController = new PlayerUIController();
    private final Handler moMainHandler = new Handler(Looper.getMainLooper());
    private YouTubePlayer moPlayer;

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PlayerUIController getPlayerUIController() {
        return moPlayerUIController;
    }

    /**
     * Makes the player. handleNetworkEvents is accepted for the callers' sake; the stand-in needs
     * no network.
     */
    public void initialize(final YouTubePlayerInitListener initListener, boolean handleNetworkEvents) {
        final YouTubePlayer player = new YouTubePlayer();
        moPlayer = player;
        moMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (moPlayer != player) {
                    return;
                }
                initListener.onInitSuccess(player);
                player.markReady();
            }
        });
    }

    /**
     * The video id last loaded into this view's player, or null.
     */
    public String getLoadedVideoId() {
        return moPlayer == null ? null : moPlayer.getVideoId();
    }

    public void release() {
        if (moPlayer != null) {
            moPlayer.release();
            moPlayer = null;
        }
    }
}
