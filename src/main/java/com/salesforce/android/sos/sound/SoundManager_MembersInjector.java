/*
 * Fills the three @Inject fields of an already constructed SoundManager from their providers, in
 * the order bus, player, configuration. Each injectMembers call asks every provider again, so
 * whether instances are shared depends on how those providers are scoped.
 */
package com.salesforce.android.sos.sound;

import com.salesforce.android.sos.api.SosConfiguration;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class SoundManager_MembersInjector implements MembersInjector<SoundManager> {
  private final Provider<EventBus> mBusProvider;
  private final Provider<SoundPlayer> mSoundPlayerProvider;
  private final Provider<SosConfiguration> mConfigurationProvider;

  public SoundManager_MembersInjector(
      Provider<EventBus> mBusProvider,
      Provider<SoundPlayer> mSoundPlayerProvider,
      Provider<SosConfiguration> mConfigurationProvider) {
    this.mBusProvider = mBusProvider;
    this.mSoundPlayerProvider = mSoundPlayerProvider;
    this.mConfigurationProvider = mConfigurationProvider;
  }

  @Override
  public void injectMembers(SoundManager instance) {
    // A null target fails fast with NullPointerException instead of failing on the first field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mBus = mBusProvider.get();
    instance.mSoundPlayer = mSoundPlayerProvider.get();
    instance.mConfiguration = mConfigurationProvider.get();
  }

  public static MembersInjector<SoundManager> create(
      Provider<EventBus> mBusProvider,
      Provider<SoundPlayer> mSoundPlayerProvider,
      Provider<SosConfiguration> mConfigurationProvider) {
    // Static helper that builds the injector from the three providers without callers naming the
    // constructor.
    return new SoundManager_MembersInjector(mBusProvider, mSoundPlayerProvider, mConfigurationProvider);
  }
}
