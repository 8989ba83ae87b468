/*
 * Fills the injected fields of a VideoManager from sixteen providers, one per field. The providers
 * are handed in once, through the constructor or create, and kept for the injector's life. Each
 * injectMembers call then asks every provider for a value and writes it straight into the matching
 * field of the given VideoManager. Whether two calls share objects depends only on what each
 * provider returns.
 */
package com.salesforce.android.sos.video;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

import com.salesforce.android.sos.api.SosConfiguration;
import com.salesforce.android.sos.camera.BaseCamera;
import com.salesforce.android.sos.camera.CameraValidator;
import com.salesforce.android.sos.capturer.ShareType;
import com.salesforce.android.sos.client.SessionInfoSource;
import com.salesforce.android.sos.lifecycle.Lifecycle;
import com.salesforce.android.sos.screen.ScaleManager;
import com.salesforce.android.sos.screen.WindowSizeSource;
import com.salesforce.android.sos.service.Injector;
import com.salesforce.android.sos.ui.nonblocking.views.AudioLevelView;
import com.salesforce.android.sos.video.views.CameraVideoSurface;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

/**
 * Holds no state besides the providers, so one injector can serve any number of VideoManager
 * instances in turn.
 */
public final class VideoManager_MembersInjector implements MembersInjector<VideoManager> {
  private final Provider<EventBus> mBusProvider;

  private final Provider<Context> mContextProvider;

  private final Provider<Injector> mInjectorProvider;

  private final Provider<BaseCamera> mCameraProvider;

  private final Provider<CameraVideoSurface> mCameraVideoSurfaceProvider;

  private final Provider<CameraValidator> mCameraValidatorProvider;

  private final Provider<ScaleManager> mScaleManagerProvider;

  private final Provider<WindowSizeSource> mWindowSizeSourceProvider;

  private final Provider<ShareType> mShareTypeProvider;

  private final Provider<Lifecycle> mLifecycleProvider;

  private final Provider<Typeface> mTypefaceProvider;

  private final Provider<Resources> mResourcesProvider;

  private final Provider<AudioLevelView> mAudioLevelViewProvider;

  private final Provider<SessionInfoSource> mSessionInfoSourceProvider;

  private final Provider<SosConfiguration> mConfigurationProvider;

  /**
   * This is the one provider of a plain number rather than a collaborator object; its value is
   * stored as produced, with no conversion here.
   */
  private final Provider<Integer> mMicroViewMarginProvider;

  /**
   * Stores each provider without calling it, so nothing is resolved until injectMembers runs.
   * Arguments are not checked for null, so a null provider only fails later, with a
   * NullPointerException inside injectMembers.
   */
  public VideoManager_MembersInjector(
      Provider<EventBus> mBusProvider,
      Provider<Context> mContextProvider,
      Provider<Injector> mInjectorProvider,
      Provider<BaseCamera> mCameraProvider,
      Provider<CameraVideoSurface> mCameraVideoSurfaceProvider,
      Provider<CameraValidator> mCameraValidatorProvider,
      Provider<ScaleManager> mScaleManagerProvider,
      Provider<WindowSizeSource> mWindowSizeSourceProvider,
      Provider<ShareType> mShareTypeProvider,
      Provider<Lifecycle> mLifecycleProvider,
      Provider<Typeface> mTypefaceProvider,
      Provider<Resources> mResourcesProvider,
      Provider<AudioLevelView> mAudioLevelViewProvider,
      Provider<SessionInfoSource> mSessionInfoSourceProvider,
      Provider<SosConfiguration> mConfigurationProvider,
      Provider<Integer> mMicroViewMarginProvider) {
    this.mBusProvider = mBusProvider;
    this.mContextProvider = mContextProvider;
    this.mInjectorProvider = mInjectorProvider;
    this.mCameraProvider = mCameraProvider;
    this.mCameraVideoSurfaceProvider = mCameraVideoSurfaceProvider;
    this.mCameraValidatorProvider = mCameraValidatorProvider;
    this.mScaleManagerProvider = mScaleManagerProvider;
    this.mWindowSizeSourceProvider = mWindowSizeSourceProvider;
    this.mShareTypeProvider = mShareTypeProvider;
    this.mLifecycleProvider = mLifecycleProvider;
    this.mTypefaceProvider = mTypefaceProvider;
    this.mResourcesProvider = mResourcesProvider;
    this.mAudioLevelViewProvider = mAudioLevelViewProvider;
    this.mSessionInfoSourceProvider = mSessionInfoSourceProvider;
    this.mConfigurationProvider = mConfigurationProvider;
    this.mMicroViewMarginProvider = mMicroViewMarginProvider;
  }

  /**
   * Returns the same object the constructor would, typed as MembersInjector<VideoManager>.
   */
  public static MembersInjector<VideoManager> create(
      Provider<EventBus> mBusProvider,
      Provider<Context> mContextProvider,
      Provider<Injector> mInjectorProvider,
      Provider<BaseCamera> mCameraProvider,
      Provider<CameraVideoSurface> mCameraVideoSurfaceProvider,
      Provider<CameraValidator> mCameraValidatorProvider,
      Provider<ScaleManager> mScaleManagerProvider,
      Provider<WindowSizeSource> mWindowSizeSourceProvider,
      Provider<ShareType> mShareTypeProvider,
      Provider<Lifecycle> mLifecycleProvider,
      Provider<Typeface> mTypefaceProvider,
      Provider<Resources> mResourcesProvider,
      Provider<AudioLevelView> mAudioLevelViewProvider,
      Provider<SessionInfoSource> mSessionInfoSourceProvider,
      Provider<SosConfiguration> mConfigurationProvider,
      Provider<Integer> mMicroViewMarginProvider) {
    // The sixteen providers are passed through in constructor order. Each has a different type
    // argument, so an argument in the wrong position fails to compile instead of wiring the wrong
    // field.
    return new VideoManager_MembersInjector(
        mBusProvider,
        mContextProvider,
        mInjectorProvider,
        mCameraProvider,
        mCameraVideoSurfaceProvider,
        mCameraValidatorProvider,
        mScaleManagerProvider,
        mWindowSizeSourceProvider,
        mShareTypeProvider,
        mLifecycleProvider,
        mTypefaceProvider,
        mResourcesProvider,
        mAudioLevelViewProvider,
        mSessionInfoSourceProvider,
        mConfigurationProvider,
        mMicroViewMarginProvider);
  }

  /**
   * Overwrites every injected field of the instance, including any value it already held, so
   * calling it twice replaces the first call's objects with whatever the providers return now.
   */
  @Override
  public void injectMembers(VideoManager instance) {
    // Rejects null before any provider is invoked, so no values are produced for a call that could
    // not store them.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Providers are queried in this fixed order, one field at a time. If one throws partway, the
    // fields assigned before it keep their new values and the later fields keep their old ones.
    instance.mBus = mBusProvider.get();
    instance.mContext = mContextProvider.get();
    instance.mInjector = mInjectorProvider.get();
    instance.mCamera = mCameraProvider.get();
    instance.mCameraVideoSurface = mCameraVideoSurfaceProvider.get();
    instance.mCameraValidator = mCameraValidatorProvider.get();
    instance.mScaleManager = mScaleManagerProvider.get();
    instance.mWindowSizeSource = mWindowSizeSourceProvider.get();
    instance.mShareType = mShareTypeProvider.get();
    instance.mLifecycle = mLifecycleProvider.get();
    instance.mTypeface = mTypefaceProvider.get();
    instance.mResources = mResourcesProvider.get();
    instance.mAudioLevelView = mAudioLevelViewProvider.get();
    instance.mSessionInfoSource = mSessionInfoSourceProvider.get();
    instance.mConfiguration = mConfigurationProvider.get();
    instance.mMicroViewMargin = mMicroViewMarginProvider.get();
  }
}
