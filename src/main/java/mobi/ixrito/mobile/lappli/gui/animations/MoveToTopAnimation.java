/*
 * Slides the target up until its translationY equals minus topWidget's top offset; for example, a
 * top of 120 gives -120. Only an end value is set, so the slide starts from the current
 * translation.
 */
package mobi.ixrito.mobile.lappli.gui.animations;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

public class MoveToTopAnimation extends AbstractObjectAnimation {

    private int mTopMargin;

    public MoveToTopAnimation(View target, View topWidget) {
        super(target);
        mTopMargin = -topWidget.getTop();
        mAnimator.setPropertyName("translationY");
        mAnimator.setInterpolator(new DecelerateInterpolator());
        setValues(topWidget);
    }

    @Override
    public void setTarget(View v) {
        mAnimator.setTarget(v);
    }

    /**
     * Sets the end value to 0 and starts, so the view glides back. setTopWidget must run before
     * the next start to move up again.
     */
    @Override
    public void reverse() {
        mAnimator.setFloatValues(0);
        mAnimator.start();
    }

    public void setTopWidget(View topWidget) {
        setValues(topWidget);
    }

    private void setValues(View topWidget) {
        mAnimator.setFloatValues(-topWidget.getTop());
    }
}
