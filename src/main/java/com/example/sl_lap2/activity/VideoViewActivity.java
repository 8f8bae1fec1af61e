/*
 * Plays the media URL from the intent in a VideoView with on-screen controls. The URL is first
 * passed through App.getProxy(this).getProxyUrl and the result goes to setVideoPath. Playback
 * begins only once the player reports it is prepared. MediaTest expects the proxy to return the
 * remote URL on a first play and a local file URI once the whole file is cached.
 */
package com.example.sl_lap2.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;
import android.widget.VideoView;

import com.example.sl_lap2.gradientdemoapp.R;
import com.example.sl_lap2.helper.App;
import com.example.sl_lap2.utility.Utils;

/**
 * Plays the audio or video of KEY_VIDEO_URL through the app's caching proxy, so that what is
 * played is kept in its video-cache folder.
 */
public class VideoViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.hideStatusBar(this);
        setContentView(R.layout.video_view_layout);
        final VideoView videoView = findViewById(R.id.video_view);
        MediaController mediaController = new MediaController(this);
        // Anchoring positions the controller relative to the video view.
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Starting here rather than right after setVideoPath waits until the source is
                // ready to play.
                videoView.start();
            }
        });
        String url = getIntent().getStringExtra("KEY_VIDEO_URL");
        videoView.setVideoPath(App.getProxy(this).getProxyUrl(url));
    }
}
