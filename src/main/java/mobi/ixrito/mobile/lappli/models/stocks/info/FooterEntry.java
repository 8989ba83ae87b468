/*
 * A list row for the stocks screen that inflates a fixed layout for its body and a header layout
 * whose title comes from a string resource. It carries no comparable value and does nothing on
 * click. setLastDate turns a date into a display string kept on the instance.
 */
package mobi.ixrito.mobile.lappli.models.stocks.info;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.Date;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.helpers.DateHelper;
import mobi.ixrito.mobile.lappli.models.stocks.StockRow;

public class FooterEntry implements StockRow {
    private int rowView = R.layout.entry_stocks_context_menu;
    /**
     * Constant row type reported through getType.
     */
    private int type = 1;
    private int headerView = R.layout.entry_stocks_info_latest_header;

    private String mLastUpdate = "";

    @Override
    public View getView(LayoutInflater mInflater, StockRow stockRow) {
        // Inflated without a parent, and the stockRow argument is not consulted.
        return mInflater.inflate(this.rowView, null);
    }

    @Override
    public View getHeaderView(LayoutInflater mInflater, StockRow stockRow) {
        View v = mInflater.inflate(this.headerView, null);
        TextView textValue = v.findViewById(R.id.stocks_header_text);
        // Reads the title through SGContext's static context, so that context must be available
        // before headers are built.
        textValue.setText(SGContext.getContext().getResources().getString(R.string.stocks_home_fragment_header_latest_title));
        return v;
    }

    @Override
    public String getComparatorValue() {
        return null;
    }

    @Override
    public int getType() {
        return this.type;
    }

    @Override
    public void onClick() {
    }

    public void setLastDate(Date d) {
        mLastUpdate = DateHelper.parseDateToString(d, "dd/MM/yyyy - HH:mm");
    }
}
