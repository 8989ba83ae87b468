/*
 * Base for animations that drive one view property with a NineOldAndroids ObjectAnimator. The
 * constructor binds the target and the 400 ms duration, and subclasses then set the property name
 * and values. Start and end events are forwarded to whichever OnAnimationListener is set at that
 * moment.
 */
package mobi.ixrito.mobile.lappli.gui.animations;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * Abstract Object animator
 */
public abstract class AbstractObjectAnimation extends AbstractAnimation {


    /**
     * the object animator it self
     */
    protected ObjectAnimator mAnimator = new ObjectAnimator();

    /**
     * object animation takes an animated view as parameter
     *
     * @param target
     */
    public AbstractObjectAnimation(View target) {
        mAnimator.setTarget(target);
        mAnimator.setDuration(DEFAULT_DURATION);
        // mOnAnimationListener is read at each event, so setting or removing a listener after
        // construction takes effect from the next start or end. Repeat and cancel events are not
        // forwarded.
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

    @Override
    public void setOnAnimationListener(OnAnimationListener listener) {
        mOnAnimationListener = listener;
    }

    @Override
    public void removeOnAnimationListener() {
        mOnAnimationListener = null;
    }

    @Override
    public void start() {
        mAnimator.start();
    }

    @Override
    public abstract void reverse();

    @Override
    public abstract void setTarget(View v);
}
