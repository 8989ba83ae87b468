/*
 * Sets the context, configuration and MediaPlayer fields of a constructed SoundPlayer from three
 * providers, asking each one once per injectMembers call.
 */
package com.salesforce.android.sos.sound;

import android.content.Context;
import android.media.MediaPlayer;

import com.salesforce.android.sos.api.SosConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SoundPlayer_MembersInjector implements MembersInjector<SoundPlayer> {
  private final Provider<Context> mContextProvider;
  private final Provider<SosConfiguration> mConfigurationProvider;
  private final Provider<MediaPlayer> mMediaPlayerProvider;

  public SoundPlayer_MembersInjector(
      Provider<Context> mContextProvider,
      Provider<SosConfiguration> mConfigurationProvider,
      Provider<MediaPlayer> mMediaPlayerProvider) {
    this.mContextProvider = mContextProvider;
    this.mConfigurationProvider = mConfigurationProvider;
    this.mMediaPlayerProvider = mMediaPlayerProvider;
  }

  @Override
  public void injectMembers(SoundPlayer instance) {
    // A null target throws NullPointerException before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mContext = mContextProvider.get();
    instance.mConfiguration = mConfigurationProvider.get();
    // SoundPlayer never reassigns this field, so once teardown releases this MediaPlayer the
    // instance has no usable player.
    instance.mMediaPlayer = mMediaPlayerProvider.get();
  }

  public static MembersInjector<SoundPlayer> create(
      Provider<Context> mContextProvider,
      Provider<SosConfiguration> mConfigurationProvider,
      Provider<MediaPlayer> mMediaPlayerProvider) {
    return new SoundPlayer_MembersInjector(mContextProvider, mConfigurationProvider, mMediaPlayerProvider);
  }
}
