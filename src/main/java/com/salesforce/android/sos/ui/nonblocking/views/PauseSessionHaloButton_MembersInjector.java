/*
 * Fills the injectable fields of a PauseSessionHaloButton: injectMembers rejects a null instance,
 * runs the HaloButton supertype injector first, then sets mUxBus from the EventBus provider. Each
 * call asks the provider again, so whether buttons share one bus depends on how that provider is
 * scoped.
 */
package com.salesforce.android.sos.ui.nonblocking.views;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class PauseSessionHaloButton_MembersInjector implements MembersInjector<PauseSessionHaloButton> {
  private final MembersInjector<HaloButton> supertypeInjector;
  private final Provider<EventBus> mUxBusProvider;

  public PauseSessionHaloButton_MembersInjector(MembersInjector<HaloButton> supertypeInjector, Provider<EventBus> mUxBusProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mUxBusProvider = mUxBusProvider;
  }

  public static MembersInjector<PauseSessionHaloButton> create(MembersInjector<HaloButton> supertypeInjector, Provider<EventBus> mUxBusProvider) {
    return new PauseSessionHaloButton_MembersInjector(supertypeInjector, mUxBusProvider);
  }

  @Override
  public void injectMembers(PauseSessionHaloButton instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields are injected before this class's own field.
    supertypeInjector.injectMembers(instance);
    instance.mUxBus = mUxBusProvider.get();
  }
}
