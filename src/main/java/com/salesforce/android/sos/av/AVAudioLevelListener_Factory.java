/*
 * Supplies AVAudioLevelListener objects for injection. get calls the no-argument constructor and
 * then passes the object to the members injector, which sets its EventBus field, and each call
 * returns a new listener.
 */
package com.salesforce.android.sos.av;

import dagger.MembersInjector;

import dagger.internal.Factory;

public final class AVAudioLevelListener_Factory implements Factory<AVAudioLevelListener> {
  private final MembersInjector<AVAudioLevelListener> membersInjector;

  public AVAudioLevelListener_Factory(MembersInjector<AVAudioLevelListener> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public AVAudioLevelListener get() {
    AVAudioLevelListener instance = new AVAudioLevelListener();
    // Without this step mBus stays null, and the first onAudioLevelUpdated call would throw,
    // because mLastSampleTime starts at 0 and so the first sample always posts.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<AVAudioLevelListener> create(MembersInjector<AVAudioLevelListener> membersInjector) {
    return new AVAudioLevelListener_Factory(membersInjector);
  }
}
