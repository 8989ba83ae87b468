/*
 * A stock index entry that keeps all of StockIndexEntry's behaviour, built from the same
 * SEIndexEntity, but renders as the add-value row.
 */
package mobi.ixrito.mobile.lappli.models.stocks.lists;

import android.view.LayoutInflater;
import android.view.View;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.models.stocks.StockIndexEntry;
import mobi.ixrito.mobile.lappli.models.stocks.StockRow;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.entities.SEIndexEntity;

public class AddValueEntryStock extends StockIndexEntry {

    public AddValueEntryStock(SEIndexEntity source) {
        super(source);
    }

    @Override
    public View getView(LayoutInflater mInflater, StockRow stockRow) {
        // Inflated without a parent, and the stockRow argument is ignored.
        return mInflater.inflate(R.layout.entry_stocks_my_list_add_value, null);
    }
}
