package mobi.ixrito.mobile.lappli.gui.activities._components;

import android.os.Handler;
import android.view.View;

import com.nineoldandroids.animation.Animator;

/**
 * Listens to the strip's slide-in animation. It makes the strip visible when the slide starts,
 * then schedules auto-hide once the slide ends.
 */
class SlideInAnimatorListener implements Animator.AnimatorListener {
    final SlideInLayoutListener layoutListener;

    @Override
    public void onAnimationEnd(Animator animation) {
        // SHOWN allows both auto-hide and a later slide-out.
        layoutListener.activity.animationState = AbstractSgActivity.AnimationState.SHOWN;
        // The strip stays 3000 ms, then AutoHideRunnable tries to slide it out.
        new Handler().postDelayed(new AutoHideRunnable(this), 3000);
    }

    SlideInAnimatorListener(SlideInLayoutListener layoutListener) {
        this.layoutListener = layoutListener;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        SlideInLayoutListener layoutListener = this.layoutListener;
        // Made visible only once the strip is already moved above its place, so it never appears
        // in its final position first.
        layoutListener.target.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
