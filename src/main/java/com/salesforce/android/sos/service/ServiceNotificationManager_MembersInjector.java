/*
 * Fills a ServiceNotificationManager's three injected fields, the service, the bus and the
 * notification manager, from their providers. The factory calls it right after construction, and
 * the fields must be set before setup or createNotification is used.
 */
package com.salesforce.android.sos.service;

import dagger.MembersInjector;
import de.greenrobot.event.EventBus;
import f.o.a.a.a.e.d.a.d.NotificationManager;
import javax.inject.Provider;

public final class ServiceNotificationManager_MembersInjector implements MembersInjector<ServiceNotificationManager> {
  private final Provider<SosService> mServiceProvider;
  private final Provider<EventBus> mBusProvider;
  private final Provider<NotificationManager> mNotificationManagerProvider;

  public ServiceNotificationManager_MembersInjector(Provider<SosService> mServiceProvider, Provider<EventBus> mBusProvider, Provider<NotificationManager> mNotificationManagerProvider) {
    this.mServiceProvider = mServiceProvider;
    this.mBusProvider = mBusProvider;
    this.mNotificationManagerProvider = mNotificationManagerProvider;
  }

  @Override
  public void injectMembers(ServiceNotificationManager instance) {
    // A null instance is rejected before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are package-private, so this class in the same package assigns them directly;
    // each provider is asked once per injection, in this order.
    instance.mService = mServiceProvider.get();
    instance.mBus = mBusProvider.get();
    instance.mNotificationManager = mNotificationManagerProvider.get();
  }

  /**
   * Only stores the three providers; none is called until injectMembers.
   */
  public static MembersInjector<ServiceNotificationManager> create(Provider<SosService> mServiceProvider, Provider<EventBus> mBusProvider, Provider<NotificationManager> mNotificationManagerProvider) {
    return new ServiceNotificationManager_MembersInjector(mServiceProvider, mBusProvider, mNotificationManagerProvider);
  }
}
