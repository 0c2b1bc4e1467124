/*
 * Plays a video file whose path comes from the launching intent, and switches between portrait and
 * landscape when the player asks for full screen. onCreate builds the player with auto-play off;
 * onResume then starts playback and onPause pauses it. A full-screen request forces the opposite
 * orientation, and two seconds later it hands the choice back to the sensor. When a configuration
 * change arrives, the player container is resized and the action bar and full-screen state are
 * switched through UIHelper.
 */
package com.jaltelio.activitys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.pavanpathro.custom_video_player.CustomVideoPlayer;
import com.jaltelio.R;
import com.jaltelio.Utils.UIHelper;

import java.util.Timer;
import java.util.TimerTask;

public class VideoPlayerActivity extends AppCompatActivity implements CustomVideoPlayer.PlaybackListener {

    /**
     * These playback callbacks are required by CustomVideoPlayer.PlaybackListener; of the listener
     * methods here, only onFullScreenEvent acts.
     */
    @Override
    public void onPlayEvent() {

    }

    @Override
    public void onPauseEvent() {

    }

    @Override
    public void onCompletedEvent() {

    }

    @Override
    public void onVolumeChange(boolean b) {

    }

    CustomVideoPlayer videoPlayer;
    RelativeLayout playerContainer;
    /**
     * Holds the path from the "video_path" extra, and stays null when the intent carries no
     * extras.
     */
    String videoPath;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player_ui);
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            videoPath = mBundle.getString("video_path");
        }
        videoPlayer = (CustomVideoPlayer) findViewById(R.id.viVideoPlayerId);
        playerContainer = (RelativeLayout) findViewById(R.id.rrVideoPLayerView);
        // For example, a path of /data/v.mp4 becomes the media URL file:/data/v.mp4. Auto-play is
        // off, so the first play comes from onResume.
        videoPlayer.setMediaUrl("file:"+videoPath)
                .setOnPlaybackListener(this)
                .enableAutoPlay(false)
                .build();
    }

    @Override
    public void onFullScreenEvent() {
        // The current display rotation is compared by name. Rotation 0 or 180 counts as portrait
        // and switches to landscape; 90 or any other value switches to portrait.
        String loSceenOrientation = getScreenOrientation(this);
        if (loSceenOrientation.equalsIgnoreCase("SCREEN_ORIENTATION_PORTRAIT") ||
                loSceenOrientation.equalsIgnoreCase("SCREEN_ORIENTATION_REVERSE_PORTRAIT")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // After 2000 ms the requested orientation goes back to SCREEN_ORIENTATION_SENSOR, so
        // device rotation again decides the orientation after the forced switch.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
        }, 2000);
    }

    /**
     * Maps the default display's rotation to an orientation name; any value other than 0, 90 or
     * 180 falls to reverse landscape.
     */
    public String getScreenOrientation(Context context) {
        int rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getOrientation();
        switch (rotation) {
            case Surface.ROTATION_0:
                return "SCREEN_ORIENTATION_PORTRAIT";
            case Surface.ROTATION_90:
                return "SCREEN_ORIENTATION_LANDSCAPE";
            case Surface.ROTATION_180:
                return "SCREEN_ORIENTATION_REVERSE_PORTRAIT";
            default:
                return "SCREEN_ORIENTATION_REVERSE_LANDSCAPE";
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.e("Orientation", "onConfigurationChanged()");
        // Any orientation other than landscape, including an undefined one, is handled as
        // portrait.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            screenLandScapMode();
        } else {
            screenPortraitMode();
        }
        // Runs after the resize, so the player's full-screen icon matches the new layout.
        videoPlayer.updateFullScreenIcon();
    }

    private void screenLandScapMode() {
        // Hides the action bar and enters full screen. The container is then sized to the
        // display's pixel metrics, for example 1920 by 1080, and the player's maximum height is
        // capped at that height.
        UIHelper.with(this).showActionBar(false).fullScreen(true);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playerContainer.getLayoutParams();
        params.width = metrics.widthPixels;
        params.height = metrics.heightPixels;
        playerContainer.setLayoutParams(params);
        videoPlayer.setMaxHeight(params.height);
    }

    private void screenPortraitMode() {
        // Shows the action bar again, leaves full screen, and returns the container to filling its
        // parent, which undoes the pixel size set for landscape.
        UIHelper.with(this).showActionBar(true).fullScreen(false);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playerContainer.getLayoutParams();
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        playerContainer.setLayoutParams(params);
        videoPlayer.setMaxHeight(params.height);
    }

    @SuppressLint("InlinedApi")
    private void adjustFullScreen(Configuration config) {
        final View decorView = getWindow().getDecorView();
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_IMMERSIVE |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            );
        }
    }

    @Override
    public void onResume() {
        // The null check covers a resume without a player. Playback starts on every resume when
        // the video is not already playing, including the first resume after onCreate.
        if (videoPlayer != null) {
            if (!videoPlayer.isPlaying()) {
                videoPlayer.play();
            }
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        // Pausing happens before super.onPause, so the video stops while the activity leaves the
        // foreground.
        if (videoPlayer != null) {
            if (videoPlayer.isPlaying()) {
                videoPlayer.pause();
            }
        }
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // A playing video is stopped before the default back handling finishes the activity.
        if (videoPlayer != null) {
            if (videoPlayer.isPlaying()) {
                videoPlayer.stop();
            }
        }
        super.onBackPressed();
    }
}
