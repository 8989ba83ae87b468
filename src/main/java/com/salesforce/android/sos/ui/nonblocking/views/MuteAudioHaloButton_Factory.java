/*
 * Builds MuteAudioHaloButton instances: get constructs the button with a Context from the
 * provider, then passes it to the members injector, which fills its injected fields such as the
 * event bus before it is returned. Each get call yields a new button.
 */
package com.salesforce.android.sos.ui.nonblocking.views;

import dagger.MembersInjector;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MuteAudioHaloButton_Factory implements Factory<MuteAudioHaloButton> {
  private final MembersInjector<MuteAudioHaloButton> membersInjector;

  private final Provider<Context> contextProvider;

  public MuteAudioHaloButton_Factory(
      MembersInjector<MuteAudioHaloButton> membersInjector, Provider<Context> contextProvider) {
    this.membersInjector = membersInjector;
    this.contextProvider = contextProvider;
  }

  @Override
  public MuteAudioHaloButton get() {
    MuteAudioHaloButton instance = new MuteAudioHaloButton(contextProvider.get());
    // Injection happens after construction, so the constructor cannot use mUxBus.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<MuteAudioHaloButton> create(
      MembersInjector<MuteAudioHaloButton> membersInjector, Provider<Context> contextProvider) {
    return new MuteAudioHaloButton_Factory(membersInjector, contextProvider);
  }
}
