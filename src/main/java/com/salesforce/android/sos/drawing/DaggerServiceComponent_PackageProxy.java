/*
 * Exposes, as a public field, a provider that supplies SosDrawView instances.
 */
package com.salesforce.android.sos.drawing;

import javax.inject.Provider;

public final class DaggerServiceComponent_PackageProxy {
  public Provider<SosDrawView> sosDrawViewProvider;
}
