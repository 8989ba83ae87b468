package com.salesforce.android.sos.video;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.salesforce.android.sos.R;

/**
 * The camera screen: the camera's preview with the dock of session buttons. The video manager
 * fills it when it is created; back returns to sharing the screen.
 */
public class VideoActivity extends AppCompatActivity {

    private VideoManager mVideoManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sos_video_activity);
    }

    void setVideoManager(VideoManager videoManager) {
        mVideoManager = videoManager;
    }

    @Override
    public void onBackPressed() {
        if (mVideoManager != null) {
            mVideoManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }
}
