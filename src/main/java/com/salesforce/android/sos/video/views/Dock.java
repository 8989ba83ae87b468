/*
 * Lays out and animates the video session's controls: an end-session button plus pause and mute
 * toggle buttons, each inside a holder view with a text switcher for its label. After inflation
 * only the end button is visible. showAllButtons slides the pause and mute holders into place and
 * then reveals their labels. hideMuteButton and showMuteButton move the holders into two or three
 * evenly spaced slots. Toggle changes go to a ButtonListener and then refresh the matching label,
 * while a tag under sos_key_shift_state marks the dock as raised or in transition.
 */
package com.salesforce.android.sos.video.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.salesforce.android.sos.R;

public class Dock extends RelativeLayout {
    private SosFloatingActionButton mEndSessionFab;
    private SosFloatingActionToggleButton mPauseSessionFab;
    private SosFloatingActionToggleButton mMuteSessionFab;

    private View mPauseHolder;
    private View mEndSessionHolder;
    private View mMuteHolder;
    private TextSwitcher mPauseTextSwitcher;
    private TextSwitcher mMuteTextSwitcher;

    /**
     * Only ever set to true in this class; nothing here resets it.
     */
    private boolean mAllButtonsShown = false;
    /**
     * May be null, in which case toggles still update their labels but no one is told.
     */
    ButtonListener mListener;

    private String mPauseLabel;
    private String mResumeLabel;
    private String mMuteLabel;
    private String mUnmuteLabel;

    /**
     * Constructs the dock view for video
     */
    public Dock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Lifecycle
    ///////////////////////////////////////////////////////////////////////////
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mPauseSessionFab = findViewById(R.id.fab_pause_session);
        mEndSessionFab = findViewById(R.id.fab_end_session);
        mMuteSessionFab = findViewById(R.id.fab_mute_session);
        mPauseTextSwitcher = findViewById(R.id.sos_video_pause_text_switcher);
        mMuteTextSwitcher = findViewById(R.id.sos_video_mute_text_switcher);

        mPauseHolder = findViewById(R.id.sos_video_pause_holder);
        mEndSessionHolder = findViewById(R.id.sos_video_end_session_holder);
        mMuteHolder = findViewById(R.id.sos_video_mute_holder);

        // Set the initial visibility of the buttons
        mPauseSessionFab.setVisibility(View.INVISIBLE);
        mMuteSessionFab.setVisibility(View.INVISIBLE);
        mPauseTextSwitcher.setVisibility(View.INVISIBLE);
        mMuteTextSwitcher.setVisibility(View.INVISIBLE);

        // initTextSwitchers must run before any label is set. Setting a factory is what creates
        // each switcher's TextViews, and configureTextSwitcher casts getCurrentView, which would
        // be null without them.
        addButtonListeners();
        loadLabels();
        initTextSwitchers();

        // Starts as raised; showAllButtons switches the tag to in transition and restores whatever
        // value was stored here once its animation ends.
        setTag(R.id.sos_key_shift_state, "shift_state:raised");
    }

    public void setListener(ButtonListener listener) {
        mListener = listener;
    }

    public interface ButtonListener {
        void onMuteButtonPressed(boolean isMuted);
        void onPauseButtonPressed(boolean isPaused);
        void onEndButtonPressed();
    }

    /**
     * setChecked fires the check listener only when the state actually changes. Syncing the mute
     * state from outside therefore also calls onMuteButtonPressed and refreshes the label.
     */
    public void setMuted(boolean isMuted) {
        mMuteSessionFab.setChecked(isMuted);
    }

    private void addButtonListeners() {
        // Add listeners to end session fab button
        mEndSessionFab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onEndButtonPressed();
                }
            }
        });

        mMuteSessionFab.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isMuted) {
                if (mListener != null) {
                    mListener.onMuteButtonPressed(isMuted);
                }
                setMuteLabel();
            }
        });

        mPauseSessionFab.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isPaused) {
                if (mListener != null) {
                    mListener.onPauseButtonPressed(isPaused);
                }
                setPauseLabel();
            }
        });
    }

    private void initTextSwitchers() {
        // Both switchers share one factory and one pair of fade animations; the factory builds the
        // TextViews each switcher alternates between.
        TextSwitcherViewFactory textSwitcherViewFactory = new TextSwitcherViewFactory(getContext());

        Animation fadeIn = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
        Animation fadeOut = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
        mPauseTextSwitcher.setFactory(textSwitcherViewFactory);
        mMuteTextSwitcher.setFactory(textSwitcherViewFactory);
        mPauseTextSwitcher.setInAnimation(fadeIn);
        mPauseTextSwitcher.setOutAnimation(fadeOut);
        mMuteTextSwitcher.setInAnimation(fadeIn);
        mMuteTextSwitcher.setOutAnimation(fadeOut);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Private Utilities
    ///////////////////////////////////////////////////////////////////////////

    private void loadLabels() {
        // Load our Strings
        mPauseLabel = getContext().getString(R.string.sos_video_pause_label);
        mResumeLabel = getContext().getString(R.string.sos_video_resume_label);
        mMuteLabel = getContext().getString(R.string.sos_video_mute_label);
        mUnmuteLabel = getContext().getString(R.string.sos_video_unmute_label);
    }

    private void setMuteLabel() {
        // Shows the opposite action to the current state: a checked (muted) toggle shows the
        // unmute text, an unchecked one the mute text. The same text goes into the holder's
        // content description.
        mMuteTextSwitcher.setText(mMuteSessionFab.isChecked() ? mUnmuteLabel : mMuteLabel);
        mMuteHolder.setContentDescription(mMuteSessionFab.isChecked() ? mUnmuteLabel : mMuteLabel);
        configureTextSwitcher(mMuteTextSwitcher);
    }

    private void setPauseLabel() {
        // Same rule as the mute label: a checked pause toggle shows the resume text.
        mPauseTextSwitcher.setText(mPauseSessionFab.isChecked() ? mResumeLabel : mPauseLabel);
        mPauseHolder.setContentDescription(mPauseSessionFab.isChecked() ? mResumeLabel : mPauseLabel);
        configureTextSwitcher(mPauseTextSwitcher);
    }

    private void configureTextSwitcher(TextSwitcher textSwitcher) {
        // After setText the current view is the TextView just switched in, so color and
        // accessibility apply to the text now showing.
        TextView currentView = (TextView) textSwitcher.getCurrentView();
        currentView.setTextColor(ContextCompat.getColor(getContext(), R.color.sos_video_text));

        // Don't let the text switchers get read out loud
        currentView.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    /**
     * Returns the start and end x for an animator: the button's current x, then the x that centres
     * it in slot order of totalButtons equal slots. The division is on ints, so fractions are
     * dropped. For a dock 900 wide and a button 100 wide with totalButtons 2 and order 1, 900 / 3
     * * 1 - 100 / 2 gives 250, which centres the button at 300.
     */
    private float[] getShiftedButtonPositions(View button, int totalButtons, int order) {
        return new float[]{
                button.getX(),
                getWidth() / (totalButtons + 1) * order - button.getWidth() / 2
        };
    }

    ///////////////////////////////////////////////////////////////////////////
    // Public Utilities
    ///////////////////////////////////////////////////////////////////////////
    public boolean isAllButtonsShown() {
        return mAllButtonsShown;
    }

    public void showAllButtons() {
        if (mAllButtonsShown) {
            return;
        }
        AnimatorSet set = new AnimatorSet();

        // Each holder animates translationX from an offset back to 0, ending at its laid-out
        // place. The pause holder starts over the end-session holder, and the mute holder starts
        // shifted left by the end button's x.
        set.playTogether(
                ObjectAnimator.ofFloat(mPauseHolder,
                        "translationX",
                        new float[]{mEndSessionHolder.getX() - mPauseHolder.getX(), 0}),
                ObjectAnimator.ofFloat(mMuteHolder,
                        "translationX",
                        new float[]{-mEndSessionFab.getX(), 0})
        );

        // The tag is captured before being overwritten below, so the end listener restores the
        // original value rather than assuming raised.
        final String startState = (String) getTag(R.id.sos_key_shift_state);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                setTag(R.id.sos_key_shift_state, startState);
                mAllButtonsShown = true;
                mPauseTextSwitcher.setVisibility(View.VISIBLE);
                mMuteTextSwitcher.setVisibility(View.VISIBLE);

                setPauseLabel();
                setMuteLabel();
            }
        });
        // The tag, the visibility and the flag change at once, but the label switchers stay hidden
        // until the 500 ms slide ends.
        setTag(R.id.sos_key_shift_state, "shift_state:in_transition");
        mPauseSessionFab.setVisibility(View.VISIBLE);
        mMuteSessionFab.setVisibility(View.VISIBLE);
        set.setDuration(500);
        set.start();
        // Setting the flag here as well as in the end listener means a call made during the slide
        // returns early instead of starting a second slide.
        mAllButtonsShown = true;
    }

    public void hideMuteButton() {
        AnimatorSet set = new AnimatorSet();
        // With two slots, the end-session and mute holders both aim for slot 2, which is the same
        // x if their widths match; pause takes slot 1.
        float[] endPositionButton = getShiftedButtonPositions(mEndSessionHolder, 2, 2);
        float[] endSessionMutePositionButton = getShiftedButtonPositions(mMuteHolder, 2, 2);
        float[] pausePositionButton = getShiftedButtonPositions(mPauseHolder, 2, 1);
        set.playTogether(
                ObjectAnimator.ofFloat(mEndSessionHolder, "x", endPositionButton),
                ObjectAnimator.ofFloat(mMuteHolder, "x", endSessionMutePositionButton),
                ObjectAnimator.ofFloat(mPauseHolder, "x", pausePositionButton));

        // Hide the mute button once the animation ends
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                // Only the mute button becomes invisible, and only after the slide ends; its
                // holder keeps its visibility wherever it landed.
                mMuteSessionFab.setVisibility(View.INVISIBLE);
            }
        });

        mMuteTextSwitcher.setText("");
        set.start();
    }

    public void showMuteButton() {
        AnimatorSet set = new AnimatorSet();
        // Three slots: pause goes in 1, end session in 2 and mute in 3. A dock 900 wide puts the
        // centres at 225, 450 and 675.
        float[] endPositionButton = getShiftedButtonPositions(mEndSessionHolder, 3, 2);
        float[] endSessionMutePositionButton = getShiftedButtonPositions(mMuteHolder, 3, 3);
        float[] pausePositionButton = getShiftedButtonPositions(mPauseHolder, 3, 1);
        set.playTogether(
                ObjectAnimator.ofFloat(mEndSessionHolder, "x", endPositionButton),
                ObjectAnimator.ofFloat(mMuteHolder, "x", endSessionMutePositionButton),
                ObjectAnimator.ofFloat(mPauseHolder, "x", pausePositionButton));

        // Unlike hideMuteButton, which hides the button only after its slide, this shows it before
        // the slide starts.
        mMuteSessionFab.setVisibility(View.VISIBLE);

        // Set the initial text
        setMuteLabel();

        set.start();

    }

    public SosFloatingActionButton getEndSessionFab() {
        return mEndSessionFab;
    }

    public SosFloatingActionToggleButton getPauseSessionFab() {
        return mPauseSessionFab;
    }

    public SosFloatingActionToggleButton getMuteSessionFab() {
        return mMuteSessionFab;
    }

    public View getMuteHolder() {
        return mMuteHolder;
    }

    public View getEndSessionHolder() {
        return mEndSessionHolder;
    }

    public View getPauseHolder() { return mPauseHolder; }
}
