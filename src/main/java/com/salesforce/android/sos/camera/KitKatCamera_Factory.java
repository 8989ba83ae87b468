/*
 * Supplies KitKatCamera instances for dependency injection: each get constructs a new camera with
 * the no-argument constructor, then fills its injected fields through the stored members injector.
 */
package com.salesforce.android.sos.camera;

import dagger.internal.Factory;

import dagger.MembersInjector;

public final class KitKatCamera_Factory implements Factory<KitKatCamera> {
  private final MembersInjector<KitKatCamera> baseCameraMembersInjector;

  public KitKatCamera_Factory(MembersInjector<KitKatCamera> baseCameraMembersInjector) {  
    this.baseCameraMembersInjector = baseCameraMembersInjector;
  }

  @Override
  public KitKatCamera get() {  
    KitKatCamera camera = new KitKatCamera();
    baseCameraMembersInjector.injectMembers(camera);
    return camera;
  }

  /**
   * Static entry point that wraps the given injector in a new factory.
   */
  public static Factory<KitKatCamera> create(MembersInjector<KitKatCamera> baseCameraMembersInjector) {    
    return new KitKatCamera_Factory(baseCameraMembersInjector);
  }
}
