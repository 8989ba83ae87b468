package mobi.ixrito.mobile.lappli.gui.activities._components;

/**
 * Auto-hide step for a strip. Passing false means it slides out only if the strip is still SHOWN,
 * so a strip already closed is left alone.
 */
class AutoHideRunnable implements Runnable {
    final SlideInAnimatorListener animatorListener;

    @Override
    public void run() {
        SlideInLayoutListener layoutListener = animatorListener.layoutListener;
        layoutListener.activity.slideOutAndRemove(layoutListener.target, false);
    }

    AutoHideRunnable(SlideInAnimatorListener animatorListener) {
        this.animatorListener = animatorListener;
    }
}
