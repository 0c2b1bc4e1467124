/*
 * Plays a single YouTube video whose id comes from the "video_id" intent extra. When no connection
 * is available, onCreate only shows a toast and never sets up the player. Otherwise it hides most
 * player controls, keeping play/pause, and loads the video from the start once the player reports
 * ready. Pressing back releases the player if one was created.
 */
package com.jaltelio.activitys;

import android.os.Bundle;

import com.pierfrancescosoffritti.youtubeplayer.player.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView;
import com.jaltelio.BaseClasses.BaseActivity;
import com.jaltelio.R;
import com.jaltelio.Utils.Common;

public class TemVideoShow extends BaseActivity {

  YouTubePlayerView playerView;
  String videoId;

  @Override
  public final int getLayoutResource() {
    return R.layout.videotemp;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Because the connection is checked first, playerView stays null when offline, which is why
    // onBackPressed tests it before releasing.
    if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
      showToast(getString(R.string.CONNECTION_ERROR));
    } else {
      playerView = (YouTubePlayerView) findViewById(R.id.youtube_view);

      Bundle bundle = getIntent().getExtras();

      if (bundle != null) {
        videoId = bundle.getString("video_id");
      } else {
        finish(true);
      }

      playerView.getPlayerUIController().showFullscreenButton(false);
      playerView.getPlayerUIController().enableLiveVideoUI(false);
      playerView.getPlayerUIController().showYouTubeButton(false);
      playerView.getPlayerUIController().showMenuButton(false);
      playerView.getPlayerUIController().showVideoTitle(false);
      playerView.getPlayerUIController().showPlayPauseButton(true);

      // The video is loaded inside onReady, after initialization finishes. The 0f argument starts
      // playback at zero seconds.
      playerView.initialize(youTubePlayer -> youTubePlayer.addListener(new AbstractYouTubePlayerListener() {
        @Override
        public void onReady() {
          youTubePlayer.loadVideo(videoId, 0f);
        }
      }), true);

    }
  }

  @Override
  public void onBackPressed() {
    if (playerView != null) {
      playerView.release();
    }
    super.onBackPressed();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  @Override
  public void onStart() {
    super.onStart();
  }
}
