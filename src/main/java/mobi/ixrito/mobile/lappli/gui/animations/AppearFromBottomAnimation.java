package mobi.ixrito.mobile.lappli.gui.animations;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

public class AppearFromBottomAnimation extends AbstractObjectAnimation {

    private final static int DEFAULT_APPEAR_DURATION_IN_MILLI = 100;

    /**
     * Appear from bottom animation
     * <p/>
     * <p><b>Throws IllegalStateException</b> if view height = 0
     *
     * @param target the target to animate
     */
    public AppearFromBottomAnimation(View target) {
        // super() has already bound the target, and the height check below needs a laid-out view.
        super(target);
        // match with correct view animation
        //view height must be computed --> never if view has just been added in the view hierarchy
        if (target.getHeight() == 0) {
            throw new IllegalStateException("View height = 0, view may not be added or in visibility = GONE");
        }
        // Starts shifted down by the view's own height and slides into place. For a 120 px view,
        // translationY goes from 120 to 0 in 100 ms.
        mAnimator.setFloatValues(target.getHeight(), 0);// float values can be given as varargs
        mAnimator.setPropertyName("translationY");//translation y on reflection
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.setDuration(DEFAULT_APPEAR_DURATION_IN_MILLI);
    }

    @Override
    public void reverse() {
        mAnimator.reverse();
    }

    @Override
    public void setTarget(View v) {

    }
}
