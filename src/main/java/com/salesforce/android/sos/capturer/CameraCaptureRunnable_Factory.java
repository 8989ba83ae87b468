/*
 * Supplies CameraCaptureRunnable instances. Each get builds a new object and fills its fields
 * through the members injector, and no instance is kept between calls.
 */
package com.salesforce.android.sos.capturer;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class CameraCaptureRunnable_Factory implements Factory<CameraCaptureRunnable> {
  private final MembersInjector<CameraCaptureRunnable> membersInjector;

  public CameraCaptureRunnable_Factory(
      MembersInjector<CameraCaptureRunnable> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public CameraCaptureRunnable get() {
    CameraCaptureRunnable instance = new CameraCaptureRunnable();
    // Until this runs the injected fields are null, so setup would fail when it calls
    // captureSettings on the provider.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<CameraCaptureRunnable> create(
      MembersInjector<CameraCaptureRunnable> membersInjector) {
    return new CameraCaptureRunnable_Factory(membersInjector);
  }
}
