/*
 * Fades the target in by animating alpha from 0 to 1 over 400 ms with acceleration. reverse plays
 * the fade back to transparent, and setTarget leaves the constructor's target in place.
 */
package mobi.ixrito.mobile.lappli.gui.animations;

import android.view.View;
import android.view.animation.AccelerateInterpolator;

public class AppearAnimation extends AbstractObjectAnimation {

    public AppearAnimation(View target) {
        super(target);
        mAnimator.setPropertyName("alpha");
        mAnimator.setFloatValues(0, 1);
        mAnimator.setDuration(DEFAULT_DURATION);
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
