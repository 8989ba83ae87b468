/*
 * Plays short sounds through one injected MediaPlayer, moving it through reset, data source,
 * prepare and start. SoundManager calls setup once to reset the player, play for each sound, and
 * teardown to release it, so play only works between setup and teardown. When a sound finishes,
 * the completion callback resets the player to idle, the state setDataSource needs for the next
 * play.
 */
package com.salesforce.android.sos.sound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.net.Uri;

import com.salesforce.android.sos.api.SosConfiguration;

import f.o.a.a.a.e.f.Logger;
import f.o.a.a.a.e.f.LoggerFactory;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SoundPlayer implements MediaPlayer.OnCompletionListener {
    private static final Logger log = LoggerFactory.getLogger(SoundPlayer.class);

    @Inject Context mContext;
    @Inject MediaPlayer mMediaPlayer;
    @Inject SosConfiguration mConfiguration;


    /**
     * Makes play register this object as completion listener only on its first call; the flag is
     * never cleared.
     */
    private boolean mIsListenerRegistered = false;

    @Inject
    SoundPlayer() {
    }

    public boolean isPlaying() {
        return mMediaPlayer.isPlaying();
    }

    // MediaPlayer Callback

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Returning to idle lets the next play set a new data source; without it setDataSource
        // would throw IllegalStateException and that sound would be skipped.
        mediaPlayer.reset();
    }

    // Play Methods

    public enum Sound {
        Connected,
    }

    public void play(Sound sound) {
        if (!mIsListenerRegistered) {
            // So we clean up after ourselves.
            mMediaPlayer.setOnCompletionListener(this);
            mIsListenerRegistered = true;
        }

        switch(sound) {
            case Connected:
                play(mConfiguration.getAgentJoinSoundUri(), mConfiguration.getAgentJoinSoundResourceId());
                break;
        }
    }

    public void setup() {
        // Reset the MediaPlayer on setup, just in case there's something left over.
        mMediaPlayer.reset();
    }

    public void teardown() {
        mMediaPlayer.release();
    }

    private void play(Uri uri, int resId) {
        // Set the data source
        try {
            // A resource id of -1 means there is no bundled sound, so the configured URI is used
            // instead.
            if (resId == -1) {
                mMediaPlayer.setDataSource(mContext, uri);
            } else {
                AssetFileDescriptor afd = mContext.getResources().openRawResourceFd(resId);
                try {
                    mMediaPlayer.setDataSource(
                            afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                } finally {
                    // setDataSource does not take ownership of the descriptor, so it is closed
                    // here, also when that call throws.
                    afd.close();
                }
            }
        } catch (IOException e) {
            log.debug("Unable to locate sound file by URI: {}", uri);
            return;
        } catch (Resources.NotFoundException e) {
            log.debug("Unable to locate sound file by Resource ID: {}", resId);
            return;
        } catch (IllegalStateException e) {
            // Thrown when the player is not idle, for example while still playing or not yet
            // reset; the sound is skipped.
            log.warn("IllegalStateException configuring media player. Attempted to play while MediaPlayer in use.");
            return;
        }

        // Try to play
        try {
            // prepare blocks the calling thread until the data is ready. start then plays the
            // sound once because looping is off, and when it finishes onCompletion resets the
            // player.
            mMediaPlayer.prepare();
            mMediaPlayer.setLooping(false);
            mMediaPlayer.start();
        } catch (IOException e) {
            log.debug("Unable to play sound. {}", e.getMessage());
            // Reset returns the player to idle so a later play can set a data source again.
            mMediaPlayer.reset();
        } catch (IllegalStateException e) {
            log.warn("IllegalStateException preparing/starting MediaPlayer. Attempted to play while MediaPlayer in use");
        }
    }
}
