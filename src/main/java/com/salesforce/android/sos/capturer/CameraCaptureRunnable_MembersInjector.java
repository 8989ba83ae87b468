/*
 * Fills the four injected fields of a CameraCaptureRunnable from javax.inject providers. The
 * providers are held from construction, and each injectMembers call asks every provider for a
 * value again. Whether two runnables share the same camera or executor therefore depends on how
 * those providers are scoped.
 */
package com.salesforce.android.sos.capturer;

import com.salesforce.android.sos.api.SosConfiguration;
import com.salesforce.android.sos.camera.BaseCamera;
import com.salesforce.android.sos.provider.AVProvider;

import dagger.MembersInjector;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class CameraCaptureRunnable_MembersInjector
    implements MembersInjector<CameraCaptureRunnable> {
  private final Provider<AVProvider> mAVProvider;

  private final Provider<BaseCamera> mCameraProvider;

  private final Provider<Executor> mExecutorProvider;

  private final Provider<SosConfiguration> mConfigurationProvider;

  public CameraCaptureRunnable_MembersInjector(
      Provider<AVProvider> mAVProvider,
      Provider<BaseCamera> mCameraProvider,
      Provider<Executor> mExecutorProvider,
      Provider<SosConfiguration> mConfigurationProvider) {
    this.mAVProvider = mAVProvider;
    this.mCameraProvider = mCameraProvider;
    this.mExecutorProvider = mExecutorProvider;
    this.mConfigurationProvider = mConfigurationProvider;
  }

  @Override
  public void injectMembers(CameraCaptureRunnable instance) {
    // A null target is rejected at once with a NullPointerException rather than failing later on a
    // field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mAVProvider = mAVProvider.get();
    // The camera field takes whatever the provider returns, and the runnable's setup checks this
    // field for null before reading its video format.
    instance.mCamera = mCameraProvider.get();
    instance.mExecutor = mExecutorProvider.get();
    instance.mConfiguration = mConfigurationProvider.get();
  }

  public static MembersInjector<CameraCaptureRunnable> create(
      Provider<AVProvider> mAVProvider,
      Provider<BaseCamera> mCameraProvider,
      Provider<Executor> mExecutorProvider,
      Provider<SosConfiguration> mConfigurationProvider) {
    return new CameraCaptureRunnable_MembersInjector(
        mAVProvider, mCameraProvider, mExecutorProvider, mConfigurationProvider);
  }
}
