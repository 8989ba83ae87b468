package mobi.ixrito.mobile.lappli.gui.customs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel that picks one string of a list.
 */
public class StringPicker extends NumberPicker {

    private List<String> mValues = new ArrayList<>();

    public StringPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public void setValues(List<String> values) {
        mValues = new ArrayList<>(values);
        // The displayed values must be cleared before the range shrinks below their count.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, mValues.size() - 1));
        setDisplayedValues(mValues.isEmpty() ? null : mValues.toArray(new String[0]));
        setWrapSelectorWheel(false);
    }

    public void setCurrent(int index) {
        setValue(index);
    }

    /** The string shown at the wheel's centre, null for an empty list. */
    public String getCurrentValue() {
        return mValues.isEmpty() ? null : mValues.get(getValue());
    }
}
