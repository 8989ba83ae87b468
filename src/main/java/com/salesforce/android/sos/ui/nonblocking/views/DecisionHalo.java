package com.salesforce.android.sos.ui.nonblocking.views;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.salesforce.android.sos.R;
import com.salesforce.android.sos.dialog.SosDialogPresenter;
import com.salesforce.android.sos.ui.nonblocking.UserResponseEvent;
import com.salesforce.android.sos.util.ActivityReference;

import javax.inject.Inject;
import javax.inject.Provider;

public class DecisionHalo extends Halo {

  /**
   * The dialog type which is currently in focus for this two-button {@link DecisionHalo}.
   */
  private SosDialogPresenter.Type mType;

  /**
   * The {@link SosDialogPresenter.OnSelectionListener} is notified when the user selects one of
   * the options in the two-button {@link Halo}.
   */
  private SosDialogPresenter.OnSelectionListener mOnSelectionListener;

  /**
   * A weak activity reference.
   */
  private ActivityReference mActivity = ActivityReference.none();

  @Inject
  Provider<DecisionLayout> mSessionTwoButtonLayout;

  @Inject
  public DecisionHalo(Context context) {
    // Auto-minimize is off, so this halo never shrinks on its own timer.
    super(context, false);
    setId(R.id.sos_view_decision_halo);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected int getSizeForState(@HaloState int state) {
    switch (state) {
      case STATE_HIDDEN:
      case STATE_MINIMIZED:
        // Hidden and minimized share one size, and every other state nearly fills the parent. With
        // a 1000-pixel parent that is 615 versus 950.
        return (int) (getParentSize() * Agent.HOLDER_WIDTH_RATIO);
      default:
        return (int) (getParentSize() * Agent.MAX_HALO_WIDTH_RATIO);
    }
  }

  void initialize(SosDialogPresenter.Type type, Activity activity,
                  SosDialogPresenter.OnSelectionListener onSelectionListener) {
    mType = type;
    mActivity = ActivityReference.create(activity);
    mOnSelectionListener = onSelectionListener;

    // Before setup builds the layout this field is null, so unchecking is skipped.
    if (mButtonLayout != null) {
      for (HaloButton button : mButtonLayout.mButtons) {
        button.setChecked(false);
      }
    }
  }

  @Override
  protected void initializeButtonLayout() {
    mButtonLayout = mSessionTwoButtonLayout.get();
    mButtonLayout.setup();
    mButtonLayout.setOwnerHalo(this);
  }

  @Override
  public boolean isVisible() {
    // Counts as visible while resizing in either direction, not only once maximized.
    return this.getVisibility() == View.VISIBLE && (isAnimating() || getCurrentState() == Halo.STATE_MAXIMIZED);
  }

  /**
   * Handle the {@link UserResponseEvent} which is propagated by the {@link UserResponseYesHaloButton}
   * or the {@link UserResponseNoHaloButton} as a result of being pressed.
   */
  public void onEvent(UserResponseEvent responseEvent) {
    // Determine if this two-button halo is currently presenting the
    // dialog that was acknowledged by the user.
    final Activity activity = mActivity.get();
    // The activity is held weakly and may be gone. Without a listener, type or activity, the
    // response is dropped.
    if (mOnSelectionListener != null && mType != null && activity != null) {
      mOnSelectionListener.onSelectionMade(mType, responseEvent.isAccepted(), activity);
    }
  }

  @Override
  public void setup() {
    super.setup();
    initializeButtonLayout();
    mUxBus.register(this);
    // Runs after the layout exists so every button starts unchecked. It also clears the type,
    // activity and listener.
    initialize(null, null, null);
  }

  @Override
  public void teardown() {
    super.teardown();
    mUxBus.unregister(this);
    // Releases the activity after teardown.
    mActivity.clear();
  }
}
