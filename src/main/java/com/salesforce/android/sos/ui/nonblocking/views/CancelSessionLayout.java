/*
 * Single-button halo layout. buildLayout fills the inherited angle and button arrays with one
 * cancel button taken from the injected provider, placed at 90 degrees and sweeping the full
 * 360-degree circle.
 */
package com.salesforce.android.sos.ui.nonblocking.views;

import javax.inject.Inject;
import javax.inject.Provider;

public class CancelSessionLayout extends HaloButtonLayout {
  public static final float ONE_BUTTON_SWEEP_ANGLE = 360f;
  public static final float[] ONE_BUTTON_ICON_TOP = new float[] {90f};

  @Inject
  Provider<CancelSessionHaloButton> mCancelSessionHaloButton;

  @Inject
  public CancelSessionLayout() {}

  @Override
  void buildLayout() {
    mAngles = ONE_BUTTON_ICON_TOP;
    mButtons = new HaloButton[1];
    mButtons[0] = mCancelSessionHaloButton.get();
    // Initialize the button with the proper button angles and sweep angle
    mButtons[0].initialize(ONE_BUTTON_ICON_TOP[0], ONE_BUTTON_SWEEP_ANGLE);
  }
}
