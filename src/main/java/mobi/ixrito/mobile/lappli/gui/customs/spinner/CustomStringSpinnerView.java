package mobi.ixrito.mobile.lappli.gui.customs.spinner;

import android.content.Context;
import android.util.AttributeSet;

import spinner.AccountSpinner;

import stringentry.SimpleStringSpinnerItem;

/**
 * Use this class when you want to use an SpinnerView that will simply call
 * Object.toString on each item.
 */
public class CustomStringSpinnerView extends AccountSpinner {

    public CustomStringSpinnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Every model becomes a text entry from toString(), added with true. A null model throws
     * NullPointerException.
     */
    @Override
    public void createItem(Object model) {
        addView(new SimpleStringSpinnerItem(getContext(), model.toString()), true);
    }
}
