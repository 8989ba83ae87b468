/*
 * Fills the injectable fields of a Halo: injectMembers rejects a null instance, runs the
 * FrameLayout supertype injector, and then sets mUxBus from the EventBus provider. create is a
 * static shorthand for the constructor.
 */
package com.salesforce.android.sos.ui.nonblocking.views;

import android.widget.FrameLayout;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class Halo_MembersInjector implements MembersInjector<Halo> {
  private final MembersInjector<FrameLayout> supertypeInjector;
  private final Provider<EventBus> mUxBusProvider;

  public Halo_MembersInjector(MembersInjector<FrameLayout> supertypeInjector, Provider<EventBus> mUxBusProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mUxBusProvider = mUxBusProvider;
  }

  public static MembersInjector<Halo> create(
      MembersInjector<FrameLayout> supertypeInjector, Provider<EventBus> mUxBusProvider) {
    return new Halo_MembersInjector(supertypeInjector, mUxBusProvider);
  }

  @Override
  public void injectMembers(Halo instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype injector runs before this class's own field is assigned, so inherited fields
    // are set first.
    supertypeInjector.injectMembers(instance);
    instance.mUxBus = mUxBusProvider.get();
  }
}
