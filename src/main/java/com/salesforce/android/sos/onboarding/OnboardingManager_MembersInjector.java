/*
 * Assigns the four @Inject fields of an OnboardingManager, resolving each from its own provider at
 * injection time. These are the event bus, the context used to start the dialog, the injector used
 * to inject the dialog, and the shared preferences. The manager needs the bus before setup
 * registers it, and the context and injector before its event handlers run. A null instance throws
 * NullPointerException and no field is touched. create builds an injector from the four providers.
 */
package com.salesforce.android.sos.onboarding;

import android.content.Context;
import android.content.SharedPreferences;

import com.salesforce.android.sos.service.Injector;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class OnboardingManager_MembersInjector implements MembersInjector<OnboardingManager> {
  private final Provider<EventBus> mBusProvider;

  private final Provider<Context> mContextProvider;

  private final Provider<Injector> mInjectorProvider;

  private final Provider<SharedPreferences> mSharedPreferencesProvider;

  public OnboardingManager_MembersInjector(Provider<EventBus> mBusProvider, Provider<Context> mContextProvider, Provider<Injector> mInjectorProvider, Provider<SharedPreferences> mSharedPreferencesProvider) {
    this.mBusProvider = mBusProvider;
    this.mContextProvider = mContextProvider;
    this.mInjectorProvider = mInjectorProvider;
    this.mSharedPreferencesProvider = mSharedPreferencesProvider;
  }

  @Override
  public void injectMembers(OnboardingManager instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mBus = mBusProvider.get();
    instance.mContext = mContextProvider.get();
    instance.mInjector = mInjectorProvider.get();
    instance.mSharedPreferences = mSharedPreferencesProvider.get();
  }

  public static MembersInjector<OnboardingManager> create(Provider<EventBus> mBusProvider, Provider<Context> mContextProvider, Provider<Injector> mInjectorProvider, Provider<SharedPreferences> mSharedPreferencesProvider) {
    return new OnboardingManager_MembersInjector(mBusProvider, mContextProvider, mInjectorProvider, mSharedPreferencesProvider);
  }
}
