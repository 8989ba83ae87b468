/*
 * Nudges the target left and bounces it back by animating translationX from minus one fiftieth of
 * its width to 0 over 400 ms. The division is integer: a width of 500 gives -10, while widths
 * under 50, or an unmeasured view, give 0 and no movement.
 */
package mobi.ixrito.mobile.lappli.gui.animations;

import android.view.View;
import android.view.animation.BounceInterpolator;

public class HorizontalWiggleAnimation extends AbstractObjectAnimation {

    public HorizontalWiggleAnimation(View target) {
        super(target);
        mAnimator.setFloatValues(-target.getWidth() / 50, 0);// float values can be given as varargs
        mAnimator.setPropertyName("translationX");//translation x on reflection
        mAnimator.setInterpolator(new BounceInterpolator());
    }

    @Override
    public void reverse() {
        mAnimator.reverse();
    }

    @Override
    public void setTarget(View v) {

    }
}
