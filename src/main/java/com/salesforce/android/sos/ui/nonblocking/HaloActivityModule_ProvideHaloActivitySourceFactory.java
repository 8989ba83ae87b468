/*
 * Adapts HaloActivityModule.provideHaloActivitySource to Dagger's Factory: every get calls the
 * module again and throws NullPointerException on a null result. create only wraps the module, and
 * DaggerHaloComponent uses this factory without caching, so every get of the activity source
 * reaches the module.
 */
package com.salesforce.android.sos.ui.nonblocking;

import com.salesforce.android.sos.tracker.ActivitySource;

import dagger.internal.Factory;

public final class HaloActivityModule_ProvideHaloActivitySourceFactory implements Factory<ActivitySource> {
  private final HaloActivityModule module;

  public HaloActivityModule_ProvideHaloActivitySourceFactory(HaloActivityModule module) {
    this.module = module;
  }

  @Override
  public ActivitySource get() {
    ActivitySource provided = module.provideHaloActivitySource();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ActivitySource> create(HaloActivityModule module) {
    return new HaloActivityModule_ProvideHaloActivitySourceFactory(module);
  }
}
