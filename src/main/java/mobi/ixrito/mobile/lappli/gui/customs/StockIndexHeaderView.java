/*
 * Carousel header showing the name of a stock index. It is built from the app-wide context rather
 * than a passed one, and setModel stores the index and at once writes its name into the autofit
 * label.
 */
package mobi.ixrito.mobile.lappli.gui.customs;

import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import me.grantland.widget.AutofitTextView;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.models.stocks.StockDataHelper;

public class StockIndexHeaderView extends RelativeLayout {

    private AutofitTextView mLabel;
    private StockDataHelper.StockIndexesEnum mModel;

    public StockIndexHeaderView(){
        super(SGContext.getContext());
        mLabel = (AutofitTextView) LayoutInflater.from(SGContext.getContext())
                .inflate(R.layout.entry_carousel, this)
                .findViewById(R.id.entry_carousel_label);
    }

    private void updateView(){
        mLabel.setText(mModel.getName());
        invalidate();
    }

    public StockDataHelper.StockIndexesEnum getModel() {
        return mModel;
    }

    public void setModel(StockDataHelper.StockIndexesEnum model) {
        mModel = model;
        updateView();
    }
}
