/*
 * Fills the field-injected members of an existing Status. injectMembers rejects null with a
 * NullPointerException, runs the FrameLayout supertype injector first, then assigns mUxBus and
 * mHandler from one get call on each provider. Status_Factory calls this right after the
 * constructor, which is why those fields are still null while the constructor runs.
 */
package com.salesforce.android.sos.ui.nonblocking.views;

import android.os.Handler;
import android.widget.FrameLayout;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class Status_MembersInjector implements MembersInjector<Status> {
  private final MembersInjector<FrameLayout> supertypeInjector;
  private final Provider<EventBus> mUxBusProvider;
  private final Provider<Handler> mHandlerProvider;

  public Status_MembersInjector(
      MembersInjector<FrameLayout> supertypeInjector,
      Provider<EventBus> mUxBusProvider,
      Provider<Handler> mHandlerProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mUxBusProvider = mUxBusProvider;
    this.mHandlerProvider = mHandlerProvider;
  }

  @Override
  public void injectMembers(Status instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mUxBus = mUxBusProvider.get();
    instance.mHandler = mHandlerProvider.get();
  }

  public static MembersInjector<Status> create(
      MembersInjector<FrameLayout> supertypeInjector,
      Provider<EventBus> mUxBusProvider,
      Provider<Handler> mHandlerProvider) {
    return new Status_MembersInjector(supertypeInjector, mUxBusProvider, mHandlerProvider);
  }
}
