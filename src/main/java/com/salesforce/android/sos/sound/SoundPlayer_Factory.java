/*
 * Creates a SoundPlayer with its no-arg constructor and fills its fields through the members
 * injector. The @Singleton scope, not this factory, decides whether one instance is reused.
 */
package com.salesforce.android.sos.sound;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class SoundPlayer_Factory implements Factory<SoundPlayer> {
  private final MembersInjector<SoundPlayer> membersInjector;

  public SoundPlayer_Factory(MembersInjector<SoundPlayer> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public SoundPlayer get() {
    SoundPlayer instance = new SoundPlayer();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<SoundPlayer> create(MembersInjector<SoundPlayer> membersInjector) {
    return new SoundPlayer_Factory(membersInjector);
  }
}
