/*
 * Supplies the PhoneState binding by passing a PhoneListener from its provider to
 * PhoneModule.providePhoneState and returning the result. A null result is rejected with
 * NullPointerException, so this factory never hands out a null PhoneState.
 */
package com.salesforce.android.sos.phone;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PhoneModule_ProvidePhoneStateFactory implements Factory<PhoneState> {
  private final PhoneModule module;

  private final Provider<PhoneListener> phoneListenerProvider;

  public PhoneModule_ProvidePhoneStateFactory(
      PhoneModule module, Provider<PhoneListener> phoneListenerProvider) {
    this.module = module;
    this.phoneListenerProvider = phoneListenerProvider;
  }

  @Override
  public PhoneState get() {
    // A PhoneListener is requested on every get(); whether it is shared depends on that provider's
    // scoping.
    PhoneState provided = module.providePhoneState(phoneListenerProvider.get());
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<PhoneState> create(
      PhoneModule module, Provider<PhoneListener> phoneListenerProvider) {
    return new PhoneModule_ProvidePhoneStateFactory(module, phoneListenerProvider);
  }
}
