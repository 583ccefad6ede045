/*
 * Builds its only view in code and gives the intent's data straight to a VideoView, which plays it
 * with the standard media controls.
 */
package com.solvino.sunray.demo;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.solvino.sunray.SunrayApplication;

/**
 * Plays the demo video given as the intent's data, full screen, and closes when it ends.
 */
public class VideoPlayActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((SunrayApplication) SunrayApplication.getAppContext()).getAppComponent().inject(this);

        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        // Without data there is nothing to play, so the activity finishes before any controller or
        // listener is set up.
        Uri video = getIntent().getData();
        if (video == null) {
            finish();
            return;
        }
        videoView.setMediaController(new MediaController(this));
        // The completion listener is set before playback starts, so even a very short video still
        // closes the activity.
        videoView.setOnCompletionListener(player -> finish());
        videoView.setVideoURI(video);
        videoView.start();
    }
}
