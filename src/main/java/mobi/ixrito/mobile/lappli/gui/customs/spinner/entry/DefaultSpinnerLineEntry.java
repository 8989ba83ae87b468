package mobi.ixrito.mobile.lappli.gui.customs.spinner.entry;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.customs.spinner._component.BaseEntryClickable;

/**
 * Single-line entry whose model is the title string itself.
 */
public class DefaultSpinnerLineEntry extends LinearLayout implements BaseEntryClickable{

    private String mModel;

    public DefaultSpinnerLineEntry(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // The XML constructor has no title, so the text and the model are both an empty string.
        mModel = "";
        initView(context, mModel);
    }

    public DefaultSpinnerLineEntry(Context context, String title) {
        super(context);
        mModel = title;
        initView(context, title);
    }

    /**
     * Initialise the view of DefaultSpinnerLineEntry
     *
     * @param context
     *
     * @param title
     *              Set the title of the line entry.
     */
    private void initView(Context context, String title) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View entryView = inflater.inflate(R.layout.entry_spinner_default_line, this, true);
        ((TextView) entryView.findViewById(R.id.entry_spinner_default_line_tv)).setText(title);
    }

    /**
     * Get the entry view model.
     *
     * @return Get the {@link DefaultSpinnerLineEntry} model.
     */
    @Override
    public Object getItem() {
        return mModel;
    }

    /**
     * Clone the view and apply the same data on the new generated view.
     *
     * @param isArrowVisible
     *            Display the clickable arrow.
     *
     * @return The view generated.
     */
    @Override
    public View cloneView(boolean isArrowVisible) {
        // The clone is built from the same string, so its getItem matches the original. The arrow
        // is only ever switched on; otherwise the layout's default visibility stands.
        DefaultSpinnerLineEntry accountLineEntry = new DefaultSpinnerLineEntry(getContext(), mModel);
        if(isArrowVisible) {
            accountLineEntry.findViewById(R.id.entry_spinner_default_line_ic_arrow).setVisibility(VISIBLE);
        }
        return accountLineEntry;
    }
}
