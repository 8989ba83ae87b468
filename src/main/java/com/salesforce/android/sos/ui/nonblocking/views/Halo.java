package com.salesforce.android.sos.ui.nonblocking.views;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Outline;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import com.salesforce.android.sos.R;
import com.salesforce.android.sos.component.Component;
import com.salesforce.android.sos.ui.nonblocking.HaloStateEvent;

import de.greenrobot.event.EventBus;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Inject;

/**
 * Base for circular halos. It sizes itself per state, animates between sizes, passes touches to
 * its button layout, and can shrink itself after a timeout.
 */
public abstract class Halo extends FrameLayout implements Component, Animator.AnimatorListener {

  @Retention(RetentionPolicy.SOURCE)
  public @interface HaloState {}
  /**
   * Halo and halo button layout should not be displayed.
   */
  static final int STATE_HIDDEN = 0;
  /**
   * Halo should animate to be minimized.
   */
  static final int STATE_MINIMIZED = 1;
  /**
   * Halo should animate to be maximized, showing its buttons.
   */
  static final int STATE_MAXIMIZED = 2;

  /** Time in milliseconds after which the halo will shrink if no buttons were pressed */
  private final int mHaloShrinkDelay;

  /**
   * Derived classes need to have an injectable constructor.
   */
  public Halo(Context context, boolean autoMinimize) {
    super(context);

    mAutoMinimize = autoMinimize;

    // Children may draw past these bounds, and onDraw runs, which a FrameLayout skips by default.
    setClipChildren(false);
    setWillNotDraw(false);
    // How long a maximized halo waits for a press before shrinking. It is used only when
    // auto-minimize is on.
    mHaloShrinkDelay = getResources().getInteger(R.integer.sos_button_hide_timeout);

    // ViewOutlineProvider exists from API 21. The oval outline makes elevation shadows follow the
    // circle instead of the square bounds.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      setOutlineProvider(new ViewOutlineProvider() {
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void getOutline(View view, Outline outline) {
          outline.setOval(0, 0, view.getWidth(), view.getHeight());
        }
      });
    }
  }


  /** The listener used to notify other classes of halo button presses */
  public interface OnHaloButtonPressedListener {
    /**
     * Should be called whenever one of the halo buttons is pressed.
     * @param buttonId The resource id of the pressed button.
     */
    void onHaloButtonPressed(int buttonId);
  }

  /** The bus used to send/receive halo {@link HaloStateEvent}s */
  @Inject
  protected EventBus mUxBus;

  /** The layout containing all of the button views.  */
  protected HaloButtonLayout mButtonLayout;

  /** The state that this halo is currently in. */
  private int mCurrentState = STATE_HIDDEN;

  /** The halo state to apply once the resize animation finishes. */
  private int mPendingState = STATE_HIDDEN;

  /** The animator for a size change. **/
  private ObjectAnimator mSizeAnimator;

  /** The {@link OnHaloButtonPressedListener} notified when a halo button is pressed */
  private OnHaloButtonPressedListener mOnHaloButtonPressedListener;

  /**
   * The parent size used to compute the halo size for each state.
   */
  private int mParentSize;

  /** When {@code true} the halo minimizes itself after a period without button presses */
  private final boolean mAutoMinimize;

  /** Used to manage the auto-shrink functionality of the halo */
  private Handler mHandler = new Handler();

  /**
   * Callback to handle auto minimizing the halo after no buttons have been pressed and a given
   * timeout period has expired
   */
  private Runnable mHaloShrinker = new Runnable() {
    @Override
    public void run() {
      // The state may have changed since the callback was posted. Only a maximized halo is shrunk,
      // to minimized or hidden by toggleHaloZoom.
      if (getCurrentState() == STATE_MAXIMIZED) {
        toggleHaloZoom();
      }
    }
  };

  /**
   * This method returns the size that the {@link ViewGroup.LayoutParams#height} and
   * {@link ViewGroup.LayoutParams#width} should be for the specified state provided.
   *
   * @param state the state to get the size for
   *
   * @return a target size that the halo should be for the specified state.
   */
  protected abstract int getSizeForState(@HaloState int state);

  /**
   * Must inflates and configures the {@link HaloButtonLayout} belonging to this {@link Halo}.
   */
  protected abstract void initializeButtonLayout();

  /**
   * Returns whether the halo is currently shown.
   */
  public abstract boolean isVisible();

  protected int getCurrentState() {
    return mCurrentState;
  }

  int getParentSize() {
    return mParentSize;
  }

  /**
   * Passes the specified location of the screen to be handled by the {@link HaloButton}
   * at that location on the screen. This method will then delegate the click event to the
   * appropriate {@link HaloButton} at that location.
   *
   * @param rawX the raw screen x position.
   * @param rawY the raw screen y position.
   *
   * @return {@code True} if the halo is maximized and handled the touch, {@code false}
   * otherwise.
   */
  public boolean handleTouch(float rawX, float rawY) {
    // If the user is currently maximized then the touch event is likely meant for us.
    if (mCurrentState == STATE_MAXIMIZED && mButtonLayout != null) {
      // Contained within the maximized size, delegate touch event to button layout.
      setHaloShrinkTimer();
      // The shrink timer was restarted just above, so every touch while maximized postpones
      // auto-shrink.
      HaloButton button = mButtonLayout.getButton(rawX, rawY);
      button.handleClick(rawX, rawY);

      if (mOnHaloButtonPressedListener != null) {
        mOnHaloButtonPressedListener.onHaloButtonPressed(button.getId());
      }
      return true;
    }
    return false;
  }

  boolean isAnimating() {
    return mSizeAnimator != null && mSizeAnimator.isRunning();
  }

  @Override
  public void onAnimationCancel(Animator animation) {
    // Each resize registers this halo on a new animator, and detaching stops a cancelled one from
    // reporting further.
    animation.removeListener(this);
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    // Only a hidden target makes the view invisible, and icons show only for maximized.
    if (mPendingState == STATE_HIDDEN) {
      setVisibility(View.INVISIBLE);
    }
    showButtonIcons(mPendingState == STATE_MAXIMIZED);

    // The state is committed last, which also publishes it and restarts the shrink timer.
    setCurrentState(mPendingState);
    animation.removeListener(this);
  }

  @Override
  public void onAnimationRepeat(Animator animation) {
    // Intentionally empty.
  }

  @Override
  public void onAnimationStart(Animator animation) {
    // Intentionally empty.
  }

  void setCurrentState(@HaloState int currentState) {
    setVisibility(currentState == STATE_HIDDEN ? View.INVISIBLE : View.VISIBLE);
    mCurrentState = currentState;
    // The third argument is 1 when a state takes effect, and setHaloState sends 0 when one is
    // requested.
    mUxBus.post(new HaloStateEvent(getClass(), currentState, 1));
    setHaloShrinkTimer();
  }

  /**
   * Called when no buttons have been pressed after a given amount of time, and sends the shrinker
   * callback through the halo's internal handler
   */
  void setHaloShrinkTimer() {
    if (!mAutoMinimize) {
      return;
    }
    // At most one shrink is pending, and any state other than maximized cancels it.
    mHandler.removeCallbacks(mHaloShrinker);
    if (mCurrentState == STATE_MAXIMIZED) {
      mHandler.postDelayed(mHaloShrinker, mHaloShrinkDelay);
    }
  }

  /**
   * This method switches the halo from the current state to the specified halo state.
   *
   * @param haloState the state that the halo should switch to.
   */
  public void setHaloState(@HaloState int haloState) {
    // A request for the current state, or for the one already being animated to, is ignored. A
    // different target during an animation restarts it.
    if (haloState == mCurrentState || (haloState == mPendingState && isAnimating())) {
      return;
    }

    // Broadcast the event.
    mUxBus.post(new HaloStateEvent(getClass(), haloState, 0));

    // Determine if we should animate to the pending state or if we can set it.
    int targetParentSize = getSizeForState(haloState);
    // A halo already at its target width takes the new state immediately, without animating.
    if (targetParentSize != getWidth()) {
      setPendingState(haloState);
      animateToSize(targetParentSize);
    } else {
      setCurrentState(haloState);
    }
  }

  /**
   * Set the {@link OnHaloButtonPressedListener} notified when a halo button is pressed
   */
  public void setOnHaloButtonPressedListener(OnHaloButtonPressedListener listener) {
    mOnHaloButtonPressedListener = listener;
  }

  void setParentSize(int parentSize) {
    mParentSize = parentSize;
    // Applies the current state's size at once, without animating.
    setSize(getSizeForState(mCurrentState));
  }

  /**
   * This method is used by an animator attached to this class to resize the halo.
   *
   * @param size the new size of the halo.
   */
  public void setSize(int size) {
    // Requires FrameLayout layout params, or the cast throws. Centre gravity keeps the resize
    // centred in the parent.
    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
    params.gravity = Gravity.CENTER;
    params.height = size;
    params.width = size;
    setLayoutParams(params);
  }

  void showButtonIcons(boolean showIcons) {
    if (mButtonLayout != null) {
      mButtonLayout.showButtonIcons(showIcons);
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void teardown() {
    // Cancels a running resize, tears down the buttons, and removes every pending callback,
    // including the shrinker.
    if (mSizeAnimator != null && mSizeAnimator.isStarted()) {
      mSizeAnimator.cancel();
    }
    if (mButtonLayout != null) {
      mButtonLayout.teardown();
    }
    mHandler.removeCallbacksAndMessages(null);
  }

  /**
   * Toggles the halo between it's minimized and maximized states.
   */
  void toggleHaloZoom() {
    if (mButtonLayout == null) {
      return;
    }

    if (mCurrentState != STATE_MAXIMIZED) {
      // we are currently minimized, we should maximize.
      setHaloState(STATE_MAXIMIZED);
    } else {
      // If we're currently maximized and a button was selected then minimize. Else hide it
      setHaloState(mButtonLayout.isAnyButtonSelected() ? STATE_MINIMIZED : STATE_HIDDEN);
    }
  }

  private void animateToSize(int targetParentSize) {
    // Only one resize runs at a time, and the new one starts from the current width.
    if (mSizeAnimator != null && mSizeAnimator.isStarted()) {
      mSizeAnimator.cancel();
    }

    // The "size" property is resolved to setSize by name, so renaming that method breaks resizing.
    // Each resize lasts 300 ms.
    mSizeAnimator = ObjectAnimator
        .ofInt(this, "size", getWidth(), targetParentSize).setDuration(300L);
    mSizeAnimator.addListener(this);
    mSizeAnimator.start();
  }

  private void setPendingState(@HaloState int pendingState) {
    // The view is made visible first so that growing out of the hidden state can be seen.
    setVisibility(View.VISIBLE);
    // Icons stay shown while leaving or entering the maximized state.
    showButtonIcons(mCurrentState == STATE_MAXIMIZED || pendingState == STATE_MAXIMIZED);
    mPendingState = pendingState;
  }

  @Override
  public void setup() {
  }
}
