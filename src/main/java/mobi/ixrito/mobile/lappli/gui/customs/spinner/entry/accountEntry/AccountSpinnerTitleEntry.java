package mobi.ixrito.mobile.lappli.gui.customs.spinner.entry.accountEntry;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.ixrito.mobile.lappli.R;

/**
 * Generate a title object item show on the list view of the spinner.
 * This item does not trigger the spinner listener.
 */
public class AccountSpinnerTitleEntry extends LinearLayout {

    /**
     * Inflates nothing; only the title constructor builds the header.
     */
    public AccountSpinnerTitleEntry(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Not a BaseEntryClickable, so the spinner's onClick ignores it and its listener never fires
     * for this row.
     */
    public AccountSpinnerTitleEntry(Context context, String title) {
        super(context);
        initView(context, title);
    }

    /**
     * Initialise the view of AccountSpinnerTitleEntry
     *
     * @param context
     */
    private void initView(Context context, String title) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View entryView = inflater.inflate(R.layout.entry_header_list_text, this, true);

        TextView titleTv = (TextView) entryView.findViewById(R.id.entry_header_list_title_tv);
        titleTv.setText(title);
    }
}
