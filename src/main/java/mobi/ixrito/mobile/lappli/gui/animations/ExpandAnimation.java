/*
 * Animates a view's layout height between two pixel values. Each animated int is written into the
 * view's LayoutParams, and reapplying them triggers a new layout every frame. reverse builds and
 * starts a fresh animator that runs from the final height back to the start height.
 */
package mobi.ixrito.mobile.lappli.gui.animations;

import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.animation.ValueAnimator;

public class ExpandAnimation extends AbstractValueAnimation {
    protected ViewGroup.LayoutParams mLp;
    protected View mView;
    protected int mStartHeight;
    protected int mFinalHeight;

    public ExpandAnimation(View target, int startHeight, int finalHeight) {
        mView = target;
        mFinalHeight = finalHeight;
        mStartHeight = startHeight;
        // The target must already have LayoutParams, for example from being added to a parent;
        // otherwise the first update throws NullPointerException.
        mLp = mView.getLayoutParams();
        mAnimator = ValueAnimator.ofInt(startHeight, finalHeight).setDuration(DEFAULT_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // mLp and mView are read on every frame, so setTarget redirects a running or later
                // animation to the new view.
                mLp.height = (Integer) valueAnimator.getAnimatedValue();
                mView.setLayoutParams(mLp);
            }
        });
        configAnimator();
    }

    protected void createAnimator(int startHeight, int finalHeight, int duration) {
        mAnimator = ValueAnimator.ofInt(startHeight, finalHeight).setDuration(duration);
    }

    @Override
    public void start() {
        mAnimator.start();
    }

    @Override
    public void reverse() {
        // From here on, mAnimator holds the reversed animator, so a later start again runs from
        // final to start height instead of expanding.
        mAnimator = ValueAnimator.ofInt(mFinalHeight, mStartHeight).setDuration(DEFAULT_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                mLp.height = (Integer) valueAnimator.getAnimatedValue();
                mView.setLayoutParams(mLp);
            }
        });
        configAnimator();
        mAnimator.start();
    }

    @Override
    public void setTarget(View v) {
        mView = v;
        mLp = mView.getLayoutParams();
    }
}
