package com.salesforce.android.sos.sound;

import android.media.MediaPlayer;

import javax.inject.Singleton;

/**
 * Provides the media player that plays the session's sounds.
 */
public class SoundModule {

    @Singleton
    MediaPlayer provideMediaPlayer() {
        return new MediaPlayer();
    }
}
