/*
 * A three-step progress indicator that inflates three circle TextViews, two connecting lines and
 * three title TextViews, then shows which step is current. changeStep marks circles up to the
 * current step as active (green filled circle, white text) and the rest as inactive (grey empty
 * circle, dark text). It colours a line green only when both circles it joins are active, and sets
 * only the current title semi-bold. Each circle and line keeps its active state in its view tag,
 * so repeated calls only restyle or animate views whose state actually changes. onMeasure shifts
 * margins so that titles wider than their circles stay inside the view. initView sets the first
 * state without animation.
 */
package mobi.ixrito.mobile.lappli.gui.customs;

import android.animation.LayoutTransition;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.ArgbEvaluator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.helpers.FontHelper;

public class TitledStepsLayout extends RelativeLayout {
    /**
     * Must equal the number of circle and title views looked up in initListsAndLayout; lines
     * number one fewer.
     */
    private static final int STEPS_COUNT = 3;
    /**
     * Duration in milliseconds shared by the text, background and line colour animations.
     */
    private static final int ANIMATION_DURATION = 1000;
    private List<TextView> mStepsViewList;
    private List<View> mLineViewList;
    private List<TextView> mTitlesViewList;
    private int mCurrentStep;

    /**
     * Used when activating a circle: grey empty circle first, green full circle second, so the
     * cross-fade ends on the same drawable the non-animated active path sets.
     */
    private Drawable[] activeToInactiveDrawablesArray;
    /**
     * Used when deactivating: green first, grey second, ending on the grey empty circle.
     */
    private Drawable[] inactiveToActiveDrawablesArray;

    public TitledStepsLayout(Context context) {
        super(context);

        // In the layout editor nothing is inflated and the lists stay null; onMeasure makes the
        // same check before touching them.
        if(!isInEditMode()) {
            initListsAndLayout();
        }

    }

    public TitledStepsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        if(!isInEditMode()) {
            initListsAndLayout();

            TypedArray attributesFromXML = context.getTheme().obtainStyledAttributes(attrs,
                    R.styleable.TitledStepsLayout, 0, 0);

            try {
                // Index 0 of the TitledStepsLayout styleable; entries are applied to the title
                // views by position, and only three title views exist.
                CharSequence[] titleArray = attributesFromXML.getTextArray(0);

                if (titleArray != null) {
                    for (int i = 0; i < titleArray.length; i++) {
                        mTitlesViewList.get(i).setText(titleArray[i]);
                    }
                }
            } finally {
                // Runs even if setting a title throws, so the TypedArray is always returned for
                // reuse.
                attributesFromXML.recycle();
            }
        }
    }

    /**
     * Init all class lists and the layout view
     */
    private void initListsAndLayout() {
        activeToInactiveDrawablesArray = new Drawable[]{SGContext.getContext().getResources().getDrawable(R.drawable.basic_grey_circle_empty),
                SGContext.getContext().getResources().getDrawable(R.drawable.basic_green_circle_full)};
        inactiveToActiveDrawablesArray = new Drawable[]{SGContext.getContext().getResources().getDrawable(R.drawable.basic_green_circle_full),
                SGContext.getContext().getResources().getDrawable(R.drawable.basic_grey_circle_empty)};

        mStepsViewList = new ArrayList<>();
        mLineViewList = new ArrayList<>();
        mTitlesViewList = new ArrayList<>();

        // attachToRoot is true, so the inflated views become children of this layout and the
        // findViewById calls below can resolve them.
        LayoutInflater.from(SGContext.getContext()).inflate(R.layout.layout_3_steps, this, true);

        mStepsViewList.add((TextView) findViewById(R.id.layout_steps_circle_1));
        mStepsViewList.add((TextView) findViewById(R.id.layout_steps_circle_2));
        mStepsViewList.add((TextView) findViewById(R.id.layout_steps_circle_3));

        // Line n joins circle n and circle n+1, which is how changeStep indexes this list.
        mLineViewList.add(findViewById(R.id.layout_steps_line_1));
        mLineViewList.add(findViewById(R.id.layout_steps_line_2));

        mTitlesViewList.add((TextView) findViewById(R.id.layout_steps_title_1));
        mTitlesViewList.add((TextView) findViewById(R.id.layout_steps_title_2));
        mTitlesViewList.add((TextView) findViewById(R.id.layout_steps_title_3));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (!isInEditMode()) {
            // The first and last columns are checked because only their titles can extend past the
            // outer edges of the steps row.
            TextView firstStep = mStepsViewList.get(0);
            TextView firstTitle = mTitlesViewList.get(0);
            TextView lastStep = mStepsViewList.get(2);
            TextView lastTitle = mTitlesViewList.get(2);

            //We compute if first titled step is wider than the step
            //to keep the bigger side
            int leftMargin = firstTitle.getMeasuredWidth() / 2 - firstStep.getMeasuredWidth() / 2;
            // Example: first title 120 px over a 40 px circle gives 60 - 20 = 40; last title 80 px
            // over 40 px gives 40 - 20 = 20.
            int rightMargin = lastTitle.getMeasuredWidth() / 2 - lastStep.getMeasuredWidth() / 2;

            // Takes the larger overhang, 40 in the example, and uses it on both sides so the row
            // of circles stays centred.
            leftMargin = (rightMargin > leftMargin)? rightMargin : leftMargin;

            //Max between right and left margin computed for the first and last titled step
            RelativeLayout stepsLayout = (RelativeLayout) findViewById(R.id.layout_steps);
            RelativeLayout.LayoutParams stepsMargin = (LayoutParams) stepsLayout.getLayoutParams();
            // These margins are changed after super.onMeasure has run, so they take effect on the
            // following layout pass.
            stepsMargin.setMargins(leftMargin, 0, leftMargin, 0);

            // Moves the first title so its centre lines up with the first circle. Example: |40 +
            // 20 - 60| = 0, so the 120 px title starts at the left edge.
            int firstStepLeftMargin = Math.abs(leftMargin + firstStep.getMeasuredWidth() / 2 - firstTitle.getMeasuredWidth() / 2);
            RelativeLayout.LayoutParams firstTitleMargin = (LayoutParams) firstTitle.getLayoutParams();
            firstTitleMargin.setMargins(firstStepLeftMargin, 0, 0, 0);
            firstTitle.setLayoutParams(firstTitleMargin);

            // Same alignment for the last title. Example: |40 + 20 - 40| = 20, so the 80 px
            // title's right edge sits 20 px in.
            int lastStepRightMargin = Math.abs(leftMargin + lastStep.getMeasuredWidth() / 2 - lastTitle.getMeasuredWidth() / 2);
            RelativeLayout.LayoutParams lastTitleMargin = (LayoutParams) lastTitle.getLayoutParams();
            lastTitleMargin.setMargins(0, 0, lastStepRightMargin, 0);
            lastTitle.setLayoutParams(lastTitleMargin);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void initView(int currentStep) {
        // The first state is applied without animation; the tags are still null, so every circle
        // and line gets styled.
        changeStep(currentStep, false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Animates children that are added or removed later; APPEARING views start with no
            // delay.
            LayoutTransition lt = new LayoutTransition();
            lt.setStartDelay(LayoutTransition.APPEARING, 0);
            setLayoutTransition(lt);
        }
    }

    private void setActiveStep(TextView stepView, boolean animate) {
        // Sets the tag before styling so that changeStep's checks see the new state.
        stepView.setTag(true);

        // The animated path calls View.setBackground, which exists only from API 16 (Jelly Bean);
        // older devices take the instant path.
        if(animate && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setStepUIWithAnimation(stepView, SGContext.getContext().getResources().getColor(R.color.white), activeToInactiveDrawablesArray);
        } else {
            setStepUIWithoutAnimation(stepView, SGContext.getContext().getResources().getColor(R.color.white), R.drawable.basic_green_circle_full);
        }
    }

    private void setInactiveStep(TextView stepView, boolean animate) {
        stepView.setTag(false);

        if(animate && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setStepUIWithAnimation(stepView, SGContext.getContext().getResources().getColor(R.color.dark), inactiveToActiveDrawablesArray);

        } else {
            setStepUIWithoutAnimation(stepView, SGContext.getContext().getResources().getColor(R.color.dark), R.drawable.basic_grey_circle_empty);
        }
    }

    private void setActiveTitle(TextView title) {
        title.setTypeface(FontHelper.getSemiBoldTypeFace());
    }

    private void setInactiveTitle(TextView title) {
        title.setTypeface(FontHelper.getRegularTypeFace());
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setStepUIWithAnimation(TextView stepView, int newTextColor, Drawable[] backgroundDrawables) {
        // Starts from the current default text colour; ArgbEvaluator blends each colour channel
        // separately instead of interpolating the packed int.
        ValueAnimator colorAnimator = ObjectAnimator.ofInt(stepView, "textColor",
                stepView.getTextColors().getDefaultColor(),
                newTextColor);
        colorAnimator.setDuration(ANIMATION_DURATION);
        colorAnimator.setEvaluator(new ArgbEvaluator());
        colorAnimator.start();

        TransitionDrawable transitionDrawable =new TransitionDrawable(backgroundDrawables);
        transitionDrawable.setCrossFadeEnabled(true);
        // Replaces any earlier background, so a new transition always starts from the array's
        // first layer.
        stepView.setBackground(transitionDrawable);
        transitionDrawable.reverseTransition(ANIMATION_DURATION);
    }

    private void setStepUIWithoutAnimation(TextView stepView, int newTextColor, int newDrawable) {
        stepView.setTextColor(newTextColor);
        stepView.setBackgroundResource(newDrawable);
    }

    private void setActiveLine(View line, boolean animate) {
        setLineColor(line, SGContext.getContext().getResources().getColor(R.color.green_circle_activate), animate);
        line.setTag(true);
    }

    private void setInactiveLine(View line, boolean animate) {
        setLineColor(line, SGContext.getContext().getResources().getColor(R.color.grey_circle_activate), animate);
        line.setTag(false);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void setLineColor(View line, int newColor, boolean animate) {
        if(animate && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // The cast requires the line's current background to be a ColorDrawable; the
            // non-animated branch keeps it one by calling setBackgroundColor.
            ValueAnimator colorAnimatorBackGround = ObjectAnimator.ofInt(line, "backgroundColor",
                    ((ColorDrawable) line.getBackground()).getColor(),
                    newColor);

            colorAnimatorBackGround.setDuration(ANIMATION_DURATION);
            colorAnimatorBackGround.setEvaluator(new ArgbEvaluator());
            colorAnimatorBackGround.start();
        } else {
            line.setBackgroundColor(newColor);
        }
    }

    /**
     * Public entry point; always animates, unlike the first call made through initView.
     */
    public void changeStep(int newStep) {
        changeStep(newStep, true);
    }

    private void changeStep(int newStep, boolean animate) {
        // Steps are counted from 1. Values of 0 or below are not rejected and leave every circle
        // and line inactive.
        if (newStep > STEPS_COUNT) {
            throw new IllegalArgumentException("Step " + newStep + " is higher than max steps " + STEPS_COUNT);
        }

        mCurrentStep = newStep;

        for (int idx = 1; idx <= STEPS_COUNT; idx++) {
            //Circle view update
            TextView circleView = mStepsViewList.get(idx - 1);

            // Example for newStep = 2: circles 1 and 2 become active and circle 3 inactive; title
            // 2 becomes semi-bold and title 1 regular.
            if (idx <= mCurrentStep) {
                //We change this step to active for the first step or if step is not already active
                if (circleView.getTag() == null || !(boolean) circleView.getTag()) {
                    setActiveStep(circleView, animate);
                }
                if(idx == mCurrentStep) {
                    setActiveTitle(mTitlesViewList.get(idx - 1));
                } else {
                    setInactiveTitle(mTitlesViewList.get(idx - 1));
                }
            } else {
                if (circleView.getTag() == null || (boolean) circleView.getTag()) {
                    setInactiveStep(circleView, animate);
                    // The title becomes regular only when its circle switches to inactive; a
                    // circle that was already inactive keeps the title style it already has.
                    setInactiveTitle(mTitlesViewList.get(idx - 1));
                }
            }

            //Line view update
            if (idx < STEPS_COUNT) {
                View line = mLineViewList.get(idx - 1);
                if (idx <= mCurrentStep - 1) {
                    if (line.getTag() == null || !(boolean) line.getTag()) {
                        setActiveLine(line, animate);
                    }
                } else {
                    if (line.getTag() == null || (boolean) line.getTag()) {
                        setInactiveLine(line, animate);
                    }
                }
            }
        }
    }

}
