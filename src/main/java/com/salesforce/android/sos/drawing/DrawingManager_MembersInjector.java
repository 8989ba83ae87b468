/*
 * Holds one provider for each injected DrawingManager field and, in injectMembers, takes a value
 * from each provider and writes it straight into the matching field. create is a static shortcut
 * for the constructor and takes the same nine providers in the same order. Each provider is asked
 * again on every injection, so whether two managers share an object depends on the providers and
 * not on this class.
 */
package com.salesforce.android.sos.drawing;

import android.content.Context;
import android.content.res.Resources;

import com.salesforce.android.sos.capturer.ShareType;
import com.salesforce.android.sos.lifecycle.Lifecycle;
import com.salesforce.android.sos.screen.ScaleManager;
import com.salesforce.android.sos.screen.WindowSizeSource;
import com.salesforce.android.sos.tracker.ActivitySource;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class DrawingManager_MembersInjector implements MembersInjector<DrawingManager> {
  private final Provider<Context> mContextProvider;
  private final Provider<EventBus> mBusProvider;
  private final Provider<SosDrawView> mSosDrawViewProvider;
  private final Provider<Resources> mResourcesProvider;
  private final Provider<ActivitySource> mActivitySourceProvider;
  private final Provider<Lifecycle> mLifecycleProvider;
  private final Provider<ScaleManager> mScaleManagerProvider;
  private final Provider<WindowSizeSource> mWindowSizeSourceProvider;
  private final Provider<ShareType> mShareTypeProvider;

  /**
   * All nine parameters have distinct types, so passing them in the wrong order fails to compile
   * instead of injecting a wrong value.
   */
  public DrawingManager_MembersInjector(
      Provider<Context> mContextProvider,
      Provider<EventBus> mBusProvider,
      Provider<SosDrawView> mSosDrawViewProvider,
      Provider<Resources> mResourcesProvider,
      Provider<ActivitySource> mActivitySourceProvider,
      Provider<Lifecycle> mLifecycleProvider,
      Provider<ScaleManager> mScaleManagerProvider,
      Provider<WindowSizeSource> mWindowSizeSourceProvider,
      Provider<ShareType> mShareTypeProvider) {  
    this.mContextProvider = mContextProvider;
    this.mBusProvider = mBusProvider;
    this.mSosDrawViewProvider = mSosDrawViewProvider;
    this.mResourcesProvider = mResourcesProvider;
    this.mActivitySourceProvider = mActivitySourceProvider;
    this.mLifecycleProvider = mLifecycleProvider;
    this.mScaleManagerProvider = mScaleManagerProvider;
    this.mWindowSizeSourceProvider = mWindowSizeSourceProvider;
    this.mShareTypeProvider = mShareTypeProvider;
  }

  @Override
  public void injectMembers(final DrawingManager instance) {
    // Rejects null at once with a clear message instead of failing at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned directly from another class, which is why DrawingManager's injected
    // fields must not be private.
    instance.mContext = mContextProvider.get();
    instance.mBus = mBusProvider.get();
    instance.mSosDrawView = mSosDrawViewProvider.get();
    instance.mResources = mResourcesProvider.get();
    instance.mActivitySource = mActivitySourceProvider.get();
    instance.mLifecycle = mLifecycleProvider.get();
    instance.mScaleManager = mScaleManagerProvider.get();
    instance.mWindowSizeSource = mWindowSizeSourceProvider.get();
    instance.mShareType = mShareTypeProvider.get();
  }

  public static MembersInjector<DrawingManager> create(
      Provider<Context> mContextProvider,
      Provider<EventBus> mBusProvider,
      Provider<SosDrawView> mSosDrawViewProvider,
      Provider<Resources> mResourcesProvider,
      Provider<ActivitySource> mActivitySourceProvider,
      Provider<Lifecycle> mLifecycleProvider,
      Provider<ScaleManager> mScaleManagerProvider,
      Provider<WindowSizeSource> mWindowSizeSourceProvider,
      Provider<ShareType> mShareTypeProvider) {  
    return new DrawingManager_MembersInjector(mContextProvider, mBusProvider, mSosDrawViewProvider, mResourcesProvider, mActivitySourceProvider, mLifecycleProvider, mScaleManagerProvider, mWindowSizeSourceProvider, mShareTypeProvider);
  }
}
