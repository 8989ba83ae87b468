/*
 * Creates a SosDrawView through its two-argument constructor, with the Context and the Path taken
 * from their providers, and then runs member injection on the new view.
 */
package com.salesforce.android.sos.drawing;

import dagger.MembersInjector;

import android.content.Context;
import android.graphics.Path;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SosDrawView_Factory implements Factory<SosDrawView> {
  private final MembersInjector<SosDrawView> membersInjector;
  private final Provider<Context> contextProvider;
  private final Provider<Path> pathProvider;

  public SosDrawView_Factory(
      MembersInjector<SosDrawView> membersInjector,
      Provider<Context> contextProvider,
      Provider<Path> pathProvider) {  
    this.membersInjector = membersInjector;
    this.contextProvider = contextProvider;
    this.pathProvider = pathProvider;
  }

  @Override
  public SosDrawView get() {  
    // Constructor arguments come first and field injection second, so the view's constructor
    // cannot rely on injected fields; the Path provider is asked once per view created.
    SosDrawView instance = new SosDrawView(contextProvider.get(), pathProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<SosDrawView> create(
      MembersInjector<SosDrawView> membersInjector,
      Provider<Context> contextProvider,
      Provider<Path> pathProvider) {  
    return new SosDrawView_Factory(membersInjector, contextProvider, pathProvider);
  }
}
