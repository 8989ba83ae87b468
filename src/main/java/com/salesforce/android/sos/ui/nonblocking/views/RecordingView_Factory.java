/*
 * Builds a RecordingView on each get() call from the supplied Context, then fills its injected
 * fields. Those fields are therefore still unset while the RecordingView constructor runs.
 */
package com.salesforce.android.sos.ui.nonblocking.views;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecordingView_Factory implements Factory<RecordingView> {
  private final MembersInjector<RecordingView> membersInjector;

  private final Provider<Context> contextProvider;

  public RecordingView_Factory(
      MembersInjector<RecordingView> membersInjector, Provider<Context> contextProvider) {
    this.membersInjector = membersInjector;
    this.contextProvider = contextProvider;
  }

  @Override
  public RecordingView get() {
    // Each call builds a new view; nothing is cached here.
    RecordingView view = new RecordingView(contextProvider.get());
    membersInjector.injectMembers(view);
    return view;
  }

  public static Factory<RecordingView> create(
      MembersInjector<RecordingView> membersInjector, Provider<Context> contextProvider) {
    return new RecordingView_Factory(membersInjector, contextProvider);
  }
}
