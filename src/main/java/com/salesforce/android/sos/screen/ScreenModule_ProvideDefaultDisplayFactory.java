/*
 * Supplies the Display binding by handing a Context from its provider to
 * ScreenModule.provideDefaultDisplay. A null Display becomes a NullPointerException here instead
 * of being passed on, so this path never hands a null Display to callers.
 */
package com.salesforce.android.sos.screen;

import android.content.Context;
import android.view.Display;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScreenModule_ProvideDefaultDisplayFactory implements Factory<Display> {
  private final ScreenModule module;

  private final Provider<Context> contextProvider;

  public ScreenModule_ProvideDefaultDisplayFactory(
      ScreenModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Display get() {
    // The Context is fetched from its provider on each get().
    Display provided = module.provideDefaultDisplay(contextProvider.get());
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Display> create(ScreenModule module, Provider<Context> contextProvider) {
    return new ScreenModule_ProvideDefaultDisplayFactory(module, contextProvider);
  }
}
