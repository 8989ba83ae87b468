/*
 * Holds a Toaster members injector and a Toaster provider in public fields that any caller can set
 * or read.
 */
package com.salesforce.android.sos.toaster;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DaggerServiceComponent_PackageProxy {
  public MembersInjector<Toaster> toasterMembersInjector;

  public Provider<Toaster> toasterProvider;
}
