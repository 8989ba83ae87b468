/*
 * Supplies CameraValidator instances for dependency injection: each get builds a new one with the
 * no-argument constructor, then fills its injected fields through the stored members injector.
 */
package com.salesforce.android.sos.camera;

import dagger.internal.Factory;

import dagger.MembersInjector;

public final class CameraValidator_Factory implements Factory<CameraValidator> {
  private final MembersInjector<CameraValidator> membersInjector;

  public CameraValidator_Factory(MembersInjector<CameraValidator> membersInjector) {  
    this.membersInjector = membersInjector;
  }

  @Override
  public CameraValidator get() {  
    CameraValidator validator = new CameraValidator();
    // Injection has to follow construction, because the constructor itself sets none of the
    // fields.
    membersInjector.injectMembers(validator);
    return validator;
  }

  public static Factory<CameraValidator> create(MembersInjector<CameraValidator> membersInjector) {    
    return new CameraValidator_Factory(membersInjector);
  }
}
