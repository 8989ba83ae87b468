/*
 * Makes a new GLRenderer on each get; the renderer takes no dependencies, so nothing is injected.
 */
package com.salesforce.android.sos.ui.agent;

import dagger.internal.Factory;

public final class GLRenderer_Factory implements Factory<GLRenderer> {

  public GLRenderer_Factory() {
  }

  @Override
  public GLRenderer get() {
    return new GLRenderer();
  }

  public static Factory<GLRenderer> create() {
    return new GLRenderer_Factory();
  }
}
