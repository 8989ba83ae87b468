/*
 * The Context is read from contextProvider at every get() rather than stored at construction, so
 * each call uses whatever Context the provider supplies at that moment. The module passes it to
 * f_2.d.
 */
package com.salesforce.android.sos.service;

import f.o.a.a.a.e.d.a.d.NotificationManager;

import android.content.Context;


import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Passes the current Context from its provider into the module on each get() and returns the
 * resulting NotificationManager.
 */
public final class ServiceModule_ProvideNotificationManagerFactory implements Factory<NotificationManager> {
  private final ServiceModule module;
  private final Provider<Context> contextProvider;

  public ServiceModule_ProvideNotificationManagerFactory(ServiceModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public NotificationManager get() {
    NotificationManager notificationManager = module.provideNotificationManager(contextProvider.get());
    // A null from the module ends in NullPointerException, so code injecting NotificationManager
    // never receives null.
    if (notificationManager == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return notificationManager;
  }

  public static Factory<NotificationManager> create(ServiceModule module, Provider<Context> contextProvider) {
    return new ServiceModule_ProvideNotificationManagerFactory(module, contextProvider);
  }
}
