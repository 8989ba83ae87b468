/*
 * Supplies an AudioLevelView for injection by asking VideoModule to build one from the Context
 * given by contextProvider, and refuses a null result.
 */
package com.salesforce.android.sos.video;

import android.content.Context;

import com.salesforce.android.sos.ui.nonblocking.views.AudioLevelView;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoModule_ProvideAudioLevelViewFactory implements Factory<AudioLevelView> {
  private final VideoModule module;

  private final Provider<Context> contextProvider;

  public VideoModule_ProvideAudioLevelViewFactory(
      VideoModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static Factory<AudioLevelView> create(VideoModule module, Provider<Context> contextProvider) {
    return new VideoModule_ProvideAudioLevelViewFactory(module, contextProvider);
  }

  @Override
  public AudioLevelView get() {
    // The Context is fetched and the module method called on every get, so this factory caches
    // nothing; the module alone decides whether each view is new.
    AudioLevelView result = module.provideAudioLevelView(contextProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
