/*
 * Builds a SosBinder on each get by pulling the bus, keyboard overlay, extras, hold-state tracker
 * and share type from their providers and passing them to the constructor, then runs the members
 * injector on the new binder. Each get yields a new binder with freshly requested dependencies.
 */
package com.salesforce.android.sos.service;

import com.salesforce.android.sos.capturer.Extras;
import com.salesforce.android.sos.capturer.KeyboardOverlay;
import com.salesforce.android.sos.capturer.ShareType;
import com.salesforce.android.sos.state.HoldStateTracker;
import dagger.MembersInjector;
import dagger.internal.Factory;
import de.greenrobot.event.EventBus;
import javax.inject.Provider;

public final class SosBinder_Factory implements Factory<SosBinder> {
  private final MembersInjector<SosBinder> membersInjector;
  private final Provider<EventBus> busProvider;
  private final Provider<KeyboardOverlay> keyboardOverlayProvider;
  private final Provider<Extras> extrasProvider;
  private final Provider<HoldStateTracker> holdStateTrackerProvider;
  private final Provider<ShareType> shareTypeProvider;

  public SosBinder_Factory(MembersInjector<SosBinder> membersInjector, Provider<EventBus> busProvider, Provider<KeyboardOverlay> keyboardOverlayProvider, Provider<Extras> extrasProvider, Provider<HoldStateTracker> holdStateTrackerProvider, Provider<ShareType> shareTypeProvider) {
    this.membersInjector = membersInjector;
    this.busProvider = busProvider;
    this.keyboardOverlayProvider = keyboardOverlayProvider;
    this.extrasProvider = extrasProvider;
    this.holdStateTrackerProvider = holdStateTrackerProvider;
    this.shareTypeProvider = shareTypeProvider;
  }

  @Override
  public SosBinder get() {
    // The argument order must match the SosBinder constructor, bus, keyboard overlay, extras,
    // hold-state tracker, then share type; each provider is asked once per binder.
    SosBinder instance = new SosBinder(busProvider.get(), keyboardOverlayProvider.get(), extrasProvider.get(), holdStateTrackerProvider.get(), shareTypeProvider.get());
    // Runs after construction, on a binder whose final fields are already set.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static creation point; it stores the injector and the five providers without calling any of
   * them.
   */
  public static Factory<SosBinder> create(MembersInjector<SosBinder> membersInjector, Provider<EventBus> busProvider, Provider<KeyboardOverlay> keyboardOverlayProvider, Provider<Extras> extrasProvider, Provider<HoldStateTracker> holdStateTrackerProvider, Provider<ShareType> shareTypeProvider) {
    return new SosBinder_Factory(membersInjector, busProvider, keyboardOverlayProvider, extrasProvider, holdStateTrackerProvider, shareTypeProvider);
  }
}
