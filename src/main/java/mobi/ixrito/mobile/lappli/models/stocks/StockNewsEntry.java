/*
 * Renders one stock news item as a list row. getView inflates the row layout once and refills it
 * from the SENewsEntity, and getHeaderView builds a titled section header. The view field is
 * transient, so after deserialization it is null and the next getView inflates it again. Any
 * method that refills the row needs the view already set through getView or setView.
 */
package mobi.ixrito.mobile.lappli.models.stocks;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.io.Serializable;
import java.text.SimpleDateFormat;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.helpers.FontHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.entities.SENewsEntity;

/**
 * Permit to create a custom View for one Stock Message element.
 */
public class StockNewsEntry implements Serializable, StockRow {

    /**
     * View of the entry.
     */
    private transient View mView;

    /**
     * Model of the entry.
     */
    private SENewsEntity mModel;


    private String mHeaderTitle;
    /* Attributes */
    private int headerView = R.layout.entry_stocks_info_latest_header;
    private int rowView = R.layout.entry_stocks_latest_info;
    /**
     * Row type 1, the same value StockIndexEntry returns; StockSortedIndexEntry returns 0.
     */
    private int type = 1;

    public StockNewsEntry(SENewsEntity model, String headerTitle) {
        mModel = model;
        mHeaderTitle = headerTitle;
    }

    @Override
    public View getView(LayoutInflater mInflater, StockRow stockRow) {
        if (mView == null) {
            mView = mInflater.inflate(rowView, null);
        }
        updateViewWithModel();

        return mView;
    }

    @Override
    public View getHeaderView(LayoutInflater mInflater, StockRow stockRow) {
        // Inflated anew on every call, unlike the row view, so each call yields a separate header.
        View v = mInflater.inflate(headerView, null);
        TextView textValue = (TextView) v.findViewById(R.id.stocks_header_text);
        textValue.setText(mHeaderTitle);
        textValue.setTypeface(FontHelper.getBoldTypeFace());
        return v;
    }

    @Override
    public String getComparatorValue() {
        // News rows have no value to compare, so callers get null.
        return null;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public void onClick() {

    }

    /**
     * Updates the current View with the new model and then calls the update of the View.
     *
     * @param newModel the SENewsEntity new Model.
     */
    public void updateViewWithNewModel(SENewsEntity newModel) {
        setModel(newModel);
        updateViewWithModel();
    }

    /**
     * Updates the current View with the Entry model data.
     */
    private void updateViewWithModel() {
        TextView hour = (TextView) mView.findViewById(R.id.entry_stock_news_hour);
        TextView description = (TextView) mView.findViewById(R.id.entry_stock_news_hook);
        TextView source = (TextView) mView.findViewById(R.id.entry_stock_news_source);

        // Formats the model's date as a 24-hour hour and minute, e.g. 14:05, in the device's
        // default time zone. A null model or date throws NullPointerException.
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        hour.setText(dateFormat.format(mModel.getDate().getTime()));
        description.setText(mModel.getHook());
        source.setText(mModel.getSource());
    }

    /**
     * Getters and Setters
     */

    public SENewsEntity getModel() {
        return mModel;
    }

    public void setModel(SENewsEntity model) {
        this.mModel = model;
    }

    public View getView() {
        return mView;
    }

    public void setView(View view) {
        this.mView = view;
        updateViewWithModel();
    }
}
