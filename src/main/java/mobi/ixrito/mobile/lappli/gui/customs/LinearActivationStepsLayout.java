/*
 * Builds a centered row of numbered step circles joined by 2dp lines, filling steps up to
 * currentStep green and leaving later ones grey. The constructor reads the step count and current
 * step from attributes, and setSteps rebuilds all children on every call. Each circle and line
 * carries a Boolean tag telling whether it is active.
 */
package mobi.ixrito.mobile.lappli.gui.customs;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.helpers.FontHelper;

public class LinearActivationStepsLayout extends LinearLayout {

	private int stepCount;
	private int currentStep;

	public LinearActivationStepsLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Get the custom attributes
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.LinearActivationStepsLayout);
		// The attributes are read by position in the styleable, with defaults of 3 steps and a
		// current step of 1.
		stepCount = typedArray.getInteger(1, 3);
		currentStep = typedArray.getInteger(0, 1);
		typedArray.recycle();

		setSteps(stepCount, currentStep);
	}
	
	private int computeStepWidth(int count){
		// Line width is the screen width minus 50dp per circle and the padding, split over count -
		// 1 gaps; with 1080 px at density 3 and 3 steps this is (1080 - 450) / 2 = 315, and count
		// must be at least 2.
		int stepWidth = (getResources().getDisplayMetrics().widthPixels
				- (int) TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, 50, getResources()
								.getDisplayMetrics()) * count - getPaddingLeft() - getPaddingRight())
								/ (count - 1);
		
		boolean isLandscapeMode = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		if(isLandscapeMode){
			// In landscape a fixed integer resource is used instead, taken directly as a pixel
			// width.
			stepWidth = getResources().getInteger(R.integer.security_pwd_activation_steps_width);
		}
		return stepWidth;
	}

	public void setSteps(int stepCount, int currentStep) {
		this.stepCount = stepCount;
		this.currentStep = currentStep;

		this.setGravity(Gravity.CENTER);
		int stepWidth = computeStepWidth(stepCount);
		// Old children are removed first, so calling setSteps again replaces the row instead of
		// extending it.
		this.removeAllViews();
		for (int i = 1; i <= stepCount; ++i) {
			TextView stepView = new TextView(this.getContext());
			stepView.setText(i + "");
			stepView.setGravity(Gravity.CENTER);
			if(!isInEditMode()){
				stepView.setTypeface(FontHelper.getRegularTypeFace());
			}
			// Draw 1 circle
			if (i <= this.currentStep) {
				stepView
						.setBackgroundResource(R.drawable.basic_green_circle_full);
				stepView.setTextColor(getResources().getColor(R.color.white));
				stepView.setTag(true);
			} else {
				stepView
						.setBackgroundResource(R.drawable.basic_grey_circle_empty);
				stepView.setTextColor(getResources().getColor(R.color.dark));
				stepView.setTag(false);
			}
			this.addView(stepView);

			// Then 1 line
			if (i < this.stepCount) {
				LinearLayout layoutLine = new LinearLayout(this.getContext());

				// A line is green only when the step after it is also reached, that is when i <
				// currentStep.
				if (i <= currentStep - 1) {
					layoutLine.setBackgroundColor(getResources().getColor(
							R.color.green_circle_activate));
					layoutLine.setTag(true);
				} else {
					layoutLine.setBackgroundColor(getResources().getColor(
							R.color.grey_circle_activate));
					layoutLine.setTag(false);
				}

				int height = ((int) TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, 2, getResources()
								.getDisplayMetrics()));
				layoutLine.setLayoutParams(new LinearLayout.LayoutParams(
						stepWidth, height));
				this.addView(layoutLine);
			}
		}

		// The transition is set after the children are added, so it affects later changes with no
		// start delay for appearing views.
		LayoutTransition lt = new LayoutTransition();
		lt.setStartDelay(LayoutTransition.APPEARING, 0);
		this.setLayoutTransition(lt);
	}

	public int getCurrentStep() {
		return currentStep;
	}

}
