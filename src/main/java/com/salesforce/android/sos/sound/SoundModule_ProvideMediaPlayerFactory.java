/*
 * Supplies the MediaPlayer for injection by delegating each get() to
 * SoundModule.provideMediaPlayer. A null result is rejected with NullPointerException, because
 * that provider method is not marked @Nullable.
 */
package com.salesforce.android.sos.sound;

import android.media.MediaPlayer;

import dagger.internal.Factory;

public final class SoundModule_ProvideMediaPlayerFactory implements Factory<MediaPlayer> {
  private final SoundModule module;

  public SoundModule_ProvideMediaPlayerFactory(SoundModule module) {
    this.module = module;
  }

  @Override
  public MediaPlayer get() {
    MediaPlayer provided = module.provideMediaPlayer();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<MediaPlayer> create(SoundModule module) {
    return new SoundModule_ProvideMediaPlayerFactory(module);
  }
}
