/*
 * Index row that reuses StockIndexEntry's row rendering but supplies its own header and type. The
 * header shows the title plus sort-down and sort-up images, both wired to the listener given at
 * construction.
 */
package mobi.ixrito.mobile.lappli.models.stocks;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.helpers.FontHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.entities.SEIndexEntity;

/**
 * Permit to create a custom View for one Stock index element.<br>
 *
 */
public class StockSortedIndexEntry extends StockIndexEntry implements Serializable {

    private String mHeaderTitle;
    private View.OnClickListener mOnclickOnClickListener;
    private int mHeaderView = R.layout.entry_stocks_info_indexes_sorter_header;
    /**
     * Type 0 sets these rows apart from StockIndexEntry and StockNewsEntry rows, which both return
     * 1.
     */
    private int mType = 0;

    public StockSortedIndexEntry(SEIndexEntity model, View.OnClickListener onClickListener, String headerTitle) {
        super(model);
        this.mOnclickOnClickListener = onClickListener;
        mHeaderTitle = headerTitle;
    }

    @Override
    public View getHeaderView(LayoutInflater mInflater, StockRow stockRow) {
        View v = mInflater.inflate(mHeaderView, null);
        TextView textValue = (TextView) v.findViewById(R.id.stocks_header_text);
        ImageView sortDownButton = (ImageView) v.findViewById(R.id.sortDown);
        // Both images get the same listener, so it must tell the two buttons apart by the clicked
        // view. The header is inflated anew on each call.
        sortDownButton.setOnClickListener(mOnclickOnClickListener);
        ImageView sortUpButton = (ImageView) v.findViewById(R.id.sortUp);
        sortUpButton.setOnClickListener(mOnclickOnClickListener);
        textValue.setText(mHeaderTitle);
        textValue.setTypeface(FontHelper.getBoldTypeFace());
        return v;
    }

    @Override
    public int getType() {
        return mType;
    }
}
