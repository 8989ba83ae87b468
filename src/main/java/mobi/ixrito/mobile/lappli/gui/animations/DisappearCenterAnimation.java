/*
 * Shrinks the target vertically by animating scaleY from 1 to 0.25 over 300 ms with acceleration.
 * With the view's default pivot at its centre, it collapses toward the middle. reverse restores
 * full height, and setTarget is ignored.
 */
package mobi.ixrito.mobile.lappli.gui.animations;

import android.view.View;
import android.view.animation.AccelerateInterpolator;

public class DisappearCenterAnimation extends AbstractObjectAnimation {
    private static final int DEFAULT_DISAPPEAR_DURATION_IN_MILLI = 300;

    public DisappearCenterAnimation(View target) {
        super(target);
        mAnimator.setPropertyName("scaleY");
        mAnimator.setFloatValues(1, 0.25f);
        mAnimator.setDuration(DEFAULT_DISAPPEAR_DURATION_IN_MILLI);
        mAnimator.setInterpolator(new AccelerateInterpolator());
    }

    @Override
    public void reverse() {
        mAnimator.reverse();

    }

    @Override
    public void setTarget(View v) {

    }

}
