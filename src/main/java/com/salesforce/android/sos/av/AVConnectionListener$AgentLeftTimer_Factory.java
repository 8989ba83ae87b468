/*
 * Builds AgentLeftTimer objects by taking a SosConfiguration from its provider and passing it to
 * the timer's constructor, which reads the end-session timeout from it. The timer has no injected
 * fields, so no members injector is involved.
 */
package com.salesforce.android.sos.av;

import com.salesforce.android.sos.api.SosConfiguration;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AVConnectionListener$AgentLeftTimer_Factory
    implements Factory<AVConnectionListener.AgentLeftTimer> {
  private final Provider<SosConfiguration> configurationProvider;

  public AVConnectionListener$AgentLeftTimer_Factory(
      Provider<SosConfiguration> configurationProvider) {
    this.configurationProvider = configurationProvider;
  }

  @Override
  public AVConnectionListener.AgentLeftTimer get() {
    // Each call makes a new timer whose timeout is fixed to the configuration's value at this
    // moment.
    return new AVConnectionListener.AgentLeftTimer(configurationProvider.get());
  }

  public static Factory<AVConnectionListener.AgentLeftTimer> create(
      Provider<SosConfiguration> configurationProvider) {
    return new AVConnectionListener$AgentLeftTimer_Factory(configurationProvider);
  }
}
