/*
 * Supplies a Path by calling the module's providesPath on every get and turns a null result into a
 * NullPointerException, so consumers such as SosDrawView_Factory never receive null.
 */
package com.salesforce.android.sos.drawing;

import android.graphics.Path;

import dagger.internal.Factory;

public final class DrawingModule_ProvidesPathFactory implements Factory<Path> {
  private final DrawingModule module;

  public DrawingModule_ProvidesPathFactory(DrawingModule module) {  
    this.module = module;
  }

  @Override
  public Path get() {  
    Path provided = module.providesPath();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Path> create(DrawingModule module) {  
    return new DrawingModule_ProvidesPathFactory(module);
  }
}
