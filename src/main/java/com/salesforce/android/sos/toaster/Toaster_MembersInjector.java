/*
 * Fills the injectable field of a constructed Toaster. The stored Context provider is asked for a
 * Context on each injectMembers call, and that Context is assigned to the toaster's mContext
 * field.
 */
package com.salesforce.android.sos.toaster;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Toaster_MembersInjector implements MembersInjector<Toaster> {
  private final Provider<Context> mContextProvider;

  public Toaster_MembersInjector(Provider<Context> mContextProvider) {
    this.mContextProvider = mContextProvider;
  }

  @Override
  public void injectMembers(Toaster instance) {
    // A null target throws NullPointerException instead of failing on the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mContext = mContextProvider.get();
  }

  public static MembersInjector<Toaster> create(Provider<Context> mContextProvider) {
    return new Toaster_MembersInjector(mContextProvider);
  }
}
