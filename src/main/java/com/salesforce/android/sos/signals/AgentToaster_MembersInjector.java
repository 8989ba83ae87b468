/*
 * Fills the four injected fields of an AgentToaster from their providers. The constructor keeps
 * one provider per field. On every call, injectMembers asks each provider for a value and assigns
 * it straight into the package-visible field. AgentToaster_Factory depends on this step, since a
 * toaster left uninjected has a null bus when setup registers it.
 */
package com.salesforce.android.sos.signals;

import android.content.Context;

import com.salesforce.android.sos.capturer.ShareType;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class AgentToaster_MembersInjector implements MembersInjector<AgentToaster> {
  private final Provider<EventBus> mBusProvider;
  private final Provider<Context> mContextProvider;
  private final Provider<ShareType> mShareTypeProvider;
  private final Provider<SignalSender> mSignalSenderProvider;

  public AgentToaster_MembersInjector(
      Provider<EventBus> mBusProvider,
      Provider<Context> mContextProvider,
      Provider<ShareType> mShareTypeProvider,
      Provider<SignalSender> mSignalSenderProvider) {  
    this.mBusProvider = mBusProvider;
    this.mContextProvider = mContextProvider;
    this.mShareTypeProvider = mShareTypeProvider;
    this.mSignalSenderProvider = mSignalSenderProvider;
  }

  @Override
  public void injectMembers(AgentToaster instance) {  
    // A null target fails fast with NullPointerException before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mBus = mBusProvider.get();
    instance.mContext = mContextProvider.get();
    instance.mShareType = mShareTypeProvider.get();
    instance.mSignalSender = mSignalSenderProvider.get();
  }

  public static MembersInjector<AgentToaster> create(
      Provider<EventBus> mBusProvider,
      Provider<Context> mContextProvider,
      Provider<ShareType> mShareTypeProvider,
      Provider<SignalSender> mSignalSenderProvider) {  
    return new AgentToaster_MembersInjector(mBusProvider, mContextProvider, mShareTypeProvider, mSignalSenderProvider);
  }
}
