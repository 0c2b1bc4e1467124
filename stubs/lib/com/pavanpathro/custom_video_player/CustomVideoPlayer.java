/*
 * Stand-in for pavanpathro's CustomVideoPlayer (a video renderer): a view over
 * android.widget.VideoView with a full-screen button. setMediaUrl/enableAutoPlay/
 * setOnPlaybackListener configure it and build() hands the URL to the VideoView; play, pause,
 * stop and completion are reported to the PlaybackListener, and the button to onFullScreenEvent.
 */
package com.pavanpathro.custom_video_player;

import android.content.Context;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

public class CustomVideoPlayer extends FrameLayout {

    public interface PlaybackListener {
        void onPlayEvent();

        void onPauseEvent();

        void onCompletedEvent();

        void onVolumeChange(boolean isMute);

        void onFullScreenEvent();
    }

    private final VideoView moVideoView;
    private final ImageView moFullScreenButton;
    private String mMediaUrl;
    private boolean mAutoPlay = true;
    private PlaybackListener moPlaybackListener;
    private int mMaxHeight = -1;

    public CustomVideoPlayer(Context context) {
        this(context, null);
    }

    public CustomVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        moVideoView = new VideoView(context);
        addView(moVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        moVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (moPlaybackListener != null) {
                    moPlaybackListener.onCompletedEvent();
                }
            }
        });

        moFullScreenButton = new ImageView(context);
        moFullScreenButton.setContentDescription("Full screen");
        addView(moFullScreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));
        moFullScreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moPlaybackListener != null) {
                    moPlaybackListener.onFullScreenEvent();
                }
            }
        });
        updateFullScreenIcon();
    }

    public CustomVideoPlayer setMediaUrl(String mediaUrl) {
        mMediaUrl = mediaUrl;
        return this;
    }

    public CustomVideoPlayer setOnPlaybackListener(PlaybackListener playbackListener) {
        moPlaybackListener = playbackListener;
        return this;
    }

    public CustomVideoPlayer enableAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
        return this;
    }

    public void build() {
        moVideoView.setVideoURI(Uri.parse(mMediaUrl));
        if (mAutoPlay) {
            play();
        }
    }

    public boolean isPlaying() {
        return moVideoView.isPlaying();
    }

    public void play() {
        moVideoView.start();
        if (moPlaybackListener != null) {
            moPlaybackListener.onPlayEvent();
        }
    }

    public void pause() {
        moVideoView.pause();
        if (moPlaybackListener != null) {
            moPlaybackListener.onPauseEvent();
        }
    }

    public void stop() {
        moVideoView.stopPlayback();
    }

    /**
     * Shows the "leave full screen" icon in landscape and the "full screen" icon otherwise.
     */
    public void updateFullScreenIcon() {
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        moFullScreenButton.setImageResource(landscape ? android.R.drawable.ic_menu_revert : android.R.drawable.ic_menu_crop);
    }

    /**
     * Caps the player's height in pixels; a value of 0 or less removes the cap.
     */
    public void setMaxHeight(int maxHeight) {
        mMaxHeight = maxHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mMaxHeight > 0) {
            int size = MeasureSpec.getSize(heightMeasureSpec);
            int mode = MeasureSpec.getMode(heightMeasureSpec);
            if (mode == MeasureSpec.UNSPECIFIED || size > mMaxHeight) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
