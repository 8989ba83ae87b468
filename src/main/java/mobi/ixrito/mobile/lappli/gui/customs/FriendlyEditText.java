/*
 * An EditText that, on gaining focus, can animate itself or a chosen view in its parent to the top
 * and tell an edition listener that editing began, then reverses and reports the end on losing
 * focus. A fixed internal focus listener is installed through the overridden
 * setOnFocusChangeListener, which diverts any other listener into a slot the internal one calls
 * after its own work. Animation is on by default, and both it and the target view can be set from
 * XML attributes. Releasing the back key before the IME handles it clears focus, which ends
 * editing the same way.
 */
package mobi.ixrito.mobile.lappli.gui.customs;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.animations.MoveToTopAnimation;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;

public class FriendlyEditText extends EditText {

    private View.OnFocusChangeListener mPermanentFocusChangeListener;
    /**
     * Caller-supplied listener, called after the built-in handling; only one is kept and later
     * calls replace it.
     */
    private View.OnFocusChangeListener mRedefinedFocusChangeListener;

    private MoveToTopAnimation mMoveToTopAnimation;
    private OnEditionListener mEditionListener;

    private boolean mIsAnimated;

    /**
     * Resource id of a view in the parent to animate instead of this one; 0 means this field
     * itself.
     */
    private int mTopView = 0;

    public FriendlyEditText(Context context) {
        super(context);
        initPermanentFocusListener();
        mIsAnimated  = true;
    }

    public FriendlyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimated(context, attrs);
        initPermanentFocusListener();
    }

    public FriendlyEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAnimated(context, attrs);
        initPermanentFocusListener();
    }


    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event)
    {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
        {
            if (event.getAction() == KeyEvent.ACTION_UP)
            {
                // Clearing focus on release fires the permanent listener, so the animation
                // reverses and onEditionEnd runs.
                clearFocus();
            }
        }
        LogHelper.logInfo("event.getKeyCode() " + event.getKeyCode() + " KeyEvent.ACTION_DOWN " + KeyEvent.ACTION_DOWN);
        return super.onKeyPreIme(keyCode, event);

    }

    private void initAnimated(Context context, AttributeSet attrs) {
        TypedArray array = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.FriendlyEditText,
                0, 0);

        try {
            // Values are read by position in the styleable: index 0 toggles animation (default
            // true) and index 1 names the top view (default 0).
            mIsAnimated = array.getBoolean(0, true);
            mTopView = array.getResourceId(1, 0);
        } finally {
            array.recycle();
        }
    }

    public void setOnEditionListener(OnEditionListener listener){
        mEditionListener = listener;
    }

    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener l) {

        // Only the internal listener reaches the framework; any other listener is stored so it
        // still runs but cannot displace the internal one.
        if (l == mPermanentFocusChangeListener){
            super.setOnFocusChangeListener(l);
        } else {
            mRedefinedFocusChangeListener = l;
        }
    }

    private void initPermanentFocusListener(){
        mPermanentFocusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    if(mIsAnimated) moveToTop();
                    if(mEditionListener!=null) mEditionListener.onEditionStart(FriendlyEditText.this);
                } else {
                    if(mIsAnimated) moveToInitialPosition();
                    if(mEditionListener!=null) mEditionListener.onEditionEnd(FriendlyEditText.this);
                }

                if(mRedefinedFocusChangeListener!=null){
                    mRedefinedFocusChangeListener.onFocusChange(v, hasFocus);
                }
            }
        };
        setOnFocusChangeListener(mPermanentFocusChangeListener);
    }

    private void moveToTop(){
        if(mMoveToTopAnimation==null){
            // The animation is built once and reused; later focus gains only retarget its top
            // widget, looked up in the parent each time.
            if(mTopView>0) mMoveToTopAnimation = new MoveToTopAnimation(
                    (View) getParent(),
                    ((View) getParent()).findViewById(mTopView));
            else mMoveToTopAnimation = new MoveToTopAnimation(
                    (View) getParent(),
                    this);

        } else {
            if(mTopView>0) mMoveToTopAnimation.setTopWidget(
                    ((View) getParent()).findViewById(mTopView));
            else mMoveToTopAnimation.setTopWidget(this);
        }

        // Below Honeycomb the animation object is still prepared but never started.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) mMoveToTopAnimation.start();
    }

    private void moveToInitialPosition(){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) mMoveToTopAnimation.reverse();
    }

    public interface OnEditionListener{
        public void onEditionStart(FriendlyEditText widget);
        public void onEditionEnd(FriendlyEditText widget);
    }
}
