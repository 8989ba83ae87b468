/*
 * Sets the injectable fields of a MuteAudioHaloButton: injectMembers rejects null, runs the
 * HaloButton supertype injector, then assigns an EventBus from the provider to mUxBus. The
 * button's setup registers on that bus, so injection has to finish before setup is called.
 */
package com.salesforce.android.sos.ui.nonblocking.views;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class MuteAudioHaloButton_MembersInjector implements MembersInjector<MuteAudioHaloButton> {
  private final MembersInjector<HaloButton> supertypeInjector;
  private final Provider<EventBus> mUxBusProvider;

  public MuteAudioHaloButton_MembersInjector(MembersInjector<HaloButton> supertypeInjector, Provider<EventBus> mUxBusProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mUxBusProvider = mUxBusProvider;
  }

  public static MembersInjector<MuteAudioHaloButton> create(MembersInjector<HaloButton> supertypeInjector, Provider<EventBus> mUxBusProvider) {
    return new MuteAudioHaloButton_MembersInjector(supertypeInjector, mUxBusProvider);
  }

  @Override
  public void injectMembers(MuteAudioHaloButton instance) {
    // A null instance is refused with NullPointerException before either injector runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mUxBus = mUxBusProvider.get();
  }
}
