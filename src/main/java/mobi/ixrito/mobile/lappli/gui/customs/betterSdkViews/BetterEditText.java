package mobi.ixrito.mobile.lappli.gui.customs.betterSdkViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An edit text that tells its listener when the back key closes the keyboard during an edition,
 * so that the typed value can be taken as entered.
 */
public class BetterEditText extends AppCompatEditText {

    /**
     * Hears the back key pressed while the field is being edited.
     */
    public interface BackPressedListener {
        void onBackPressedDuringEdition(android.view.View view);
    }

    private BackPressedListener mBackPressedListener;

    public BetterEditText(Context context) {
        super(context);
    }

    public BetterEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BetterEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBackPressedListener(BackPressedListener listener) {
        mBackPressedListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the release of the back key counts, once per press; the keyboard still closes.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && mBackPressedListener != null) {
            mBackPressedListener.onBackPressedDuringEdition(this);
        }
        return super.onKeyPreIme(keyCode, event);
    }

    /**
     * Accepts an amount as it is typed: digits and a decimal separator (',' or '.').
     */
    public static class AmountKeyListener extends android.text.method.NumberKeyListener {

        @Override
        protected char[] getAcceptedChars() {
            return "0123456789,.".toCharArray();
        }

        @Override
        public int getInputType() {
            return android.text.InputType.TYPE_CLASS_NUMBER | android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL;
        }
    }
}
