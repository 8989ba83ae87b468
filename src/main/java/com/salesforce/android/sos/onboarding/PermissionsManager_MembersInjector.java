/*
 * Sets the six injected fields of a PermissionsManager from one provider each: the event bus,
 * context, injector, activity source, shared preferences and the named initial permissions set. No
 * supertype injector is held, so only fields declared in PermissionsManager are filled. The
 * constructor and create take the providers in one shared order, with the initial permissions
 * provider last even though it is declared fourth among the fields.
 */
package com.salesforce.android.sos.onboarding;

import android.content.Context;
import android.content.SharedPreferences;

import com.salesforce.android.sos.service.Injector;
import com.salesforce.android.sos.tracker.ActivitySource;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import java.util.Set;

import javax.inject.Provider;

public final class PermissionsManager_MembersInjector implements MembersInjector<PermissionsManager> {
  private final Provider<EventBus> mBusProvider;
  private final Provider<Context> mContextProvider;
  private final Provider<Injector> mInjectorProvider;
  /**
   * Supplies the set bound under the name initialPermissions, which PermissionsManager walks to
   * decide whether every permission is granted.
   */
  private final Provider<Set<String>> mInitialPermissionsProvider;
  private final Provider<ActivitySource> mActivitySourceProvider;
  private final Provider<SharedPreferences> mSharedPreferencesProvider;

  /**
   * The parameter order differs from the field order, but every parameter type is distinct, so a
   * misplaced argument fails to compile instead of silently crossing wires.
   */
  public PermissionsManager_MembersInjector(
      Provider<EventBus> mBusProvider,
      Provider<Context> mContextProvider,
      Provider<Injector> mInjectorProvider,
      Provider<ActivitySource> mActivitySourceProvider,
      Provider<SharedPreferences> mSharedPreferencesProvider,
      Provider<Set<String>> mInitialPermissionsProvider) {
    this.mBusProvider = mBusProvider;
    this.mContextProvider = mContextProvider;
    this.mInjectorProvider = mInjectorProvider;
    this.mActivitySourceProvider = mActivitySourceProvider;
    this.mSharedPreferencesProvider = mSharedPreferencesProvider;
    this.mInitialPermissionsProvider = mInitialPermissionsProvider;
  }

  public static MembersInjector<PermissionsManager> create(
      Provider<EventBus> mBusProvider,
      Provider<Context> mContextProvider,
      Provider<Injector> mInjectorProvider,
      Provider<ActivitySource> mActivitySourceProvider,
      Provider<SharedPreferences> mSharedPreferencesProvider,
      Provider<Set<String>> mInitialPermissionsProvider) {
    return new PermissionsManager_MembersInjector(
        mBusProvider,
        mContextProvider,
        mInjectorProvider,
        mActivitySourceProvider,
        mSharedPreferencesProvider,
        mInitialPermissionsProvider);
  }

  @Override
  public void injectMembers(PermissionsManager instance) {
    // A null instance is rejected before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Nothing is cached here: each injectMembers call asks every provider again and assigns
    // whatever it returns.
    instance.mBus = mBusProvider.get();
    instance.mContext = mContextProvider.get();
    instance.mInjector = mInjectorProvider.get();
    instance.mActivitySource = mActivitySourceProvider.get();
    instance.mSharedPreferences = mSharedPreferencesProvider.get();
    // The initial permissions set is assigned last, but PermissionsManager reads none of these
    // fields until its own methods are called after injection.
    instance.mInitialPermissions = mInitialPermissionsProvider.get();
  }
}
