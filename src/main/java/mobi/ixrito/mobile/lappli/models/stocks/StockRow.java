package mobi.ixrito.mobile.lappli.models.stocks;

import android.view.LayoutInflater;
import android.view.View;

/**
 * Interface that represents a Stock Info item.<br>
 *
 */
public interface StockRow {

    /**
     * Gets the View of the current Row.
     *
     * @param mInflater  the LayoutInflater.
     * @param parentView the related row.
     * @return the View.
     */
    View getView(LayoutInflater mInflater, StockRow parentView);

    /**
     * Gets the View of the header.
     *
     * @param mInflater     the LayoutInflater.
     * @param parentAdapter the related row.
     * @return the View of the header.
     */
    View getHeaderView(LayoutInflater mInflater, StockRow parentAdapter);

    /**
     * Gets the percent value of the Row.
     *
     * @return the percent value of the Row.
     */
    String getComparatorValue();

    /**
     * Gets the header type.
     *
     * @return the type associated with the Row.
     */
    int getType();

    /**
     * Ready to implement action when the Row is clicked.
     */
    void onClick();
}
