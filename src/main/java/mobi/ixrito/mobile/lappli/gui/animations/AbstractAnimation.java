/*
 * Common contract for the view animations: start, reverse, retarget, and an optional listener in
 * mOnAnimationListener that subclasses fire on start and end. DEFAULT_DURATION is 400
 * milliseconds.
 */
package mobi.ixrito.mobile.lappli.gui.animations;

import android.view.View;

public abstract class AbstractAnimation {

    protected static final int DEFAULT_DURATION = 400;

    protected OnAnimationListener mOnAnimationListener;


    public abstract void setOnAnimationListener(OnAnimationListener l);

    public abstract void removeOnAnimationListener();

    public abstract void start();

    public abstract void reverse();

    public abstract void setTarget(View v);

    public interface OnAnimationListener {
        void onEnd();

        void onStart();
    }
}
