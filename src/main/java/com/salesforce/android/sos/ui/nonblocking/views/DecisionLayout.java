package com.salesforce.android.sos.ui.nonblocking.views;

import javax.inject.Inject;
import javax.inject.Provider;

public class DecisionLayout extends HaloButtonLayout {
  public static final float TWO_BUTTONS_SWEEP_ANGLE = 179f;
  public static final float[] TWO_BUTTONS_SPLIT_TOP = new float[] {90.5f, 270.5f};

  @Inject
  Provider<UserResponseYesHaloButton> mResponseYesHaloButton;
  @Inject
  Provider<UserResponseNoHaloButton> mResponseNoHaloButton;

  @Inject
  public DecisionLayout() {
  }

  @Override
  void buildLayout() {
    // Two 179-degree buttons half a turn apart, at 90.5 and 270.5, leave a 1-degree gap on each
    // side.
    mAngles = TWO_BUTTONS_SPLIT_TOP;
    mButtons = new HaloButton[2];
    // Index 0 is No and index 1 is Yes, matching mAngles.
    mButtons[0] = mResponseNoHaloButton.get();
    // Initialize the button with the proper button angles and sweep angle
    mButtons[0].initialize(TWO_BUTTONS_SPLIT_TOP[0], TWO_BUTTONS_SWEEP_ANGLE);
    mButtons[1] = mResponseYesHaloButton.get();
    // Initialize the button with the proper button angles and sweep angle
    mButtons[1].initialize(TWO_BUTTONS_SPLIT_TOP[1], TWO_BUTTONS_SWEEP_ANGLE);
  }
}
