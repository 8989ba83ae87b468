package mobi.ixrito.mobile.lappli.gui.activities._components;

import android.view.View;
import android.view.ViewTreeObserver;

import com.nineoldandroids.animation.ObjectAnimator;

/**
 * Starts the slide-in once the strip has a measured height.
 */
class SlideInLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final AbstractSgActivity activity;
    final View target;

    @Override
    public void onGlobalLayout() {
        // Removed first so the slide-in runs only once; later layouts would restart it.
        target.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // Goes from minus the height to zero in 300 ms. For example, a 120 px strip starts at
        // -120.
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "translationY", -target.getHeight(), 0).setDuration(300);
        animator.addListener(new SlideInAnimatorListener(this));
        animator.start();
    }

    SlideInLayoutListener(AbstractSgActivity activity, View target) {
        this.activity = activity;
        this.target = target;
    }
}
