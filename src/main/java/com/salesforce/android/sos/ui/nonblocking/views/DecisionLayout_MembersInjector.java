/*
 * Field injector for DecisionLayout. It lets the HaloButtonLayout injector populate the inherited
 * fields, then assigns the yes-button and no-button providers that buildLayout reads. buildLayout
 * calls the no provider for slot 0 at 90.5 degrees and the yes provider for slot 1 at 270.5
 * degrees, each sweeping 179 degrees.
 */
package com.salesforce.android.sos.ui.nonblocking.views;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DecisionLayout_MembersInjector implements MembersInjector<DecisionLayout> {
  private final MembersInjector<HaloButtonLayout> supertypeInjector;
  private final Provider<UserResponseYesHaloButton> mResponseYesHaloButtonProvider;
  private final Provider<UserResponseNoHaloButton> mResponseNoHaloButtonProvider;

  public DecisionLayout_MembersInjector(
      MembersInjector<HaloButtonLayout> supertypeInjector,
      Provider<UserResponseYesHaloButton> mResponseYesHaloButtonProvider,
      Provider<UserResponseNoHaloButton> mResponseNoHaloButtonProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mResponseYesHaloButtonProvider = mResponseYesHaloButtonProvider;
    this.mResponseNoHaloButtonProvider = mResponseNoHaloButtonProvider;
  }

  @Override
  public void injectMembers(DecisionLayout instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields go first; the two provider assignments that follow are independent of each
    // other, so their relative order does not matter.
    supertypeInjector.injectMembers(instance);
    instance.mResponseYesHaloButton = mResponseYesHaloButtonProvider;
    instance.mResponseNoHaloButton = mResponseNoHaloButtonProvider;
  }

  public static MembersInjector<DecisionLayout> create(
      MembersInjector<HaloButtonLayout> supertypeInjector,
      Provider<UserResponseYesHaloButton> mResponseYesHaloButtonProvider,
      Provider<UserResponseNoHaloButton> mResponseNoHaloButtonProvider) {
    return new DecisionLayout_MembersInjector(
        supertypeInjector, mResponseYesHaloButtonProvider, mResponseNoHaloButtonProvider);
  }
}
