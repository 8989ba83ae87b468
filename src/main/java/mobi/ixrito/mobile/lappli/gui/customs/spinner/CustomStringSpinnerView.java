package mobi.ixrito.mobile.lappli.gui.customs.spinner;

import android.content.Context;
import android.util.AttributeSet;

import mobi.ixrito.mobile.lappli.gui.customs.spinner.entry.DefaultSpinnerLineEntry;

/**
 * Use this class when you want to use an SpinnerView that will simply call
 * Object.toString on each item.
 */
public class CustomStringSpinnerView extends AbstractCustomSpinnerView {

    public CustomStringSpinnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Every model becomes a text entry from toString(), added with true. A null model throws
     * NullPointerException.
     */
    @Override
    public void addEntry(Object model) {
        addEntryView(new DefaultSpinnerLineEntry(getContext(), model.toString()), true);
    }
}
