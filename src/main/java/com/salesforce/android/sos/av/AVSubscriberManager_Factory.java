/*
 * Builds AVSubscriberManager instances. get() takes an AVProvider and a RenderManager from its
 * providers and passes them to the constructor, which uses them straight away to make the
 * renderer. The members injector then fills the remaining @Inject fields before the object is
 * returned.
 */
package com.salesforce.android.sos.av;

import dagger.MembersInjector;

import com.salesforce.android.sos.provider.AVProvider;
import com.salesforce.android.sos.ui.RenderManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AVSubscriberManager_Factory implements Factory<AVSubscriberManager> {
  private final MembersInjector<AVSubscriberManager> membersInjector;

  private final Provider<AVProvider> providerProvider;

  private final Provider<RenderManager> renderManagerProvider;

  public AVSubscriberManager_Factory(
      MembersInjector<AVSubscriberManager> membersInjector,
      Provider<AVProvider> providerProvider,
      Provider<RenderManager> renderManagerProvider) {
    this.membersInjector = membersInjector;
    this.providerProvider = providerProvider;
    this.renderManagerProvider = renderManagerProvider;
  }

  @Override
  public AVSubscriberManager get() {
    // Constructor arguments come first, so code in the constructor can use the provider and render
    // manager but not the bus, lifecycle, configuration or listeners, which are still null until
    // the next line.
    AVSubscriberManager instance =
        new AVSubscriberManager(providerProvider.get(), renderManagerProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<AVSubscriberManager> create(
      MembersInjector<AVSubscriberManager> membersInjector,
      Provider<AVProvider> providerProvider,
      Provider<RenderManager> renderManagerProvider) {
    // Only stores the three arguments. No provider is asked for a value until get() is called.
    return new AVSubscriberManager_Factory(membersInjector, providerProvider, renderManagerProvider);
  }
}
