/*
 * Builds SoundManager instances for Dagger: get() calls the package-private no-arg constructor,
 * then lets the members injector fill the @Inject fields, and returns a new instance on every
 * call.
 */
package com.salesforce.android.sos.sound;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class SoundManager_Factory implements Factory<SoundManager> {
  private final MembersInjector<SoundManager> membersInjector;

  public SoundManager_Factory(MembersInjector<SoundManager> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public SoundManager get() {
    SoundManager instance = new SoundManager();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<SoundManager> create(MembersInjector<SoundManager> membersInjector) {
    return new SoundManager_Factory(membersInjector);
  }
}
