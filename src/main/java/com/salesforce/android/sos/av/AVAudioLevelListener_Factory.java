package com.salesforce.android.sos.av;

import h.b.a;

/**
 * Each get builds a new AVAudioLevelListener and runs membersInjector before returning it, so mBus
 * is set before any callback.
 */
public final class AVAudioLevelListener_Factory implements a<AVAudioLevelListener> {
  private final h.a<AVAudioLevelListener> membersInjector;

  public AVAudioLevelListener_Factory(h.a<AVAudioLevelListener> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public AVAudioLevelListener get() {
    AVAudioLevelListener instance = new AVAudioLevelListener();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static a<AVAudioLevelListener> create(h.a<AVAudioLevelListener> membersInjector) {
    return new AVAudioLevelListener_Factory(membersInjector);
  }
}
