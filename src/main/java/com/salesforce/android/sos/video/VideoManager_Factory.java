/*
 * Builds VideoManager objects for dagger: get creates one with the no-argument constructor and
 * passes it to the members injector, so its injected fields are set before the caller receives it.
 */
package com.salesforce.android.sos.video;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class VideoManager_Factory implements Factory<VideoManager> {
  private final MembersInjector<VideoManager> membersInjector;

  public VideoManager_Factory(MembersInjector<VideoManager> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public VideoManager get() {
    VideoManager instance = new VideoManager();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<VideoManager> create(MembersInjector<VideoManager> membersInjector) {
    return new VideoManager_Factory(membersInjector);
  }
}
