/*
 * Feeds a spinner whose first row is a label and whose other rows are the search item enums, shown
 * by their toString text. The constructor builds a display list of strings that is offset by one
 * from the enum array, and getItem undoes that offset, returning null for the label.
 */
package mobi.ixrito.mobile.lappli.gui.adapters.stocks;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.models.stocks.StockDataHelper;

@SuppressWarnings("unused")
public class StockSearchAddValueSpinnerAdapter extends
        ArrayAdapter {

    private StockDataHelper.StockSearchItemsEnum[] mDataArray;
    private ArrayList<String> mData;


    public StockSearchAddValueSpinnerAdapter(StockDataHelper.StockSearchItemsEnum[] data, String firstItemLabel) {
        // The superclass gets the raw array, but the count and the texts shown come from mData
        // below.
        super(SGContext.getContext(), R.layout.fragment_stocks_my_lists_edit_add_value_spinner_item, data);
        mDataArray = data;
        //Local data array for building the values to be displayed in the spinner.
        mData = new ArrayList<>();
        mData.add(firstItemLabel);
        for (int i = 0; i < data.length; i++) {
            StockDataHelper.StockSearchItemsEnum item = mDataArray[i];
            mData.add(item.toString());
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv;
        if (convertView == null) {
            // The layout's root must be a TextView because it is cast directly, and the holder
            // keeps that same view.
            tv = (TextView) LayoutInflater.from(SGContext.getContext()).inflate(R.layout.fragment_stocks_my_lists_edit_add_value_spinner_item, null);
            VHolder v = new VHolder();
            v.textView = tv;
            tv.setTag(v);
        } else {
            VHolder vh = (VHolder) convertView.getTag();
            tv = vh.textView;
        }

        tv.setText(mData.get(position));

        return tv;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Drop-down rows are inflated fresh on every call, with no recycling.
        TextView v = (TextView) LayoutInflater.from(SGContext.getContext()).inflate(R.layout.fragment_stocks_my_lists_edit_add_value_spinner_item, null);
        v.setText(mData.get(position));
        return v;
    }

    @Override
    public int getCount() {
        // The first position is the label, followed by every item of the array
        return mData.size();
    }

    @Override
    public StockDataHelper.StockSearchItemsEnum getItem(int position) {
        // For example, with three enums the count is four, position 0 gives null and position 2
        // gives mDataArray[1].
        return position > 0 ? mDataArray[position - 1] : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class VHolder {
        private TextView textView;
    }
}
