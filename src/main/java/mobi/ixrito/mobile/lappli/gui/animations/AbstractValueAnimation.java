/*
 * Base for animations built on a NineOldAndroids ValueAnimator that each subclass creates itself.
 * configAnimator bridges the animator's start and end events to the listener field.
 */
package mobi.ixrito.mobile.lappli.gui.animations;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * Abstract Value animator
 */
public abstract class AbstractValueAnimation extends AbstractAnimation {

    /**
     * the value animator it self
     */
    protected ValueAnimator mAnimator;

    /**
     * mAnimator stays null here. A subclass must assign it before start is called, then call
     * configAnimator to get listener callbacks.
     */
    public AbstractValueAnimation() {
    }

    @Override
    public void start() {
        mAnimator.start();
    }

    @Override
    public void setOnAnimationListener(OnAnimationListener listener) {
        mOnAnimationListener = listener;
    }

    @Override
    public void removeOnAnimationListener() {
        mOnAnimationListener = null;
    }

    /**
     * Each call adds another listener, so calling it twice on one animator fires onStart and onEnd
     * twice. An animator that replaces the old one needs its own call.
     */
    protected void configAnimator() {
        mAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                if (mOnAnimationListener != null) {
                    mOnAnimationListener.onStart();
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mOnAnimationListener != null) {
                    mOnAnimationListener.onEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
    }

}
