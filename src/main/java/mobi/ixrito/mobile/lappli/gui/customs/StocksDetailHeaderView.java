/*
 * Carousel header showing the label of one user stock list, reusing the same carousel entry
 * layout. setModel stores the list entry and at once sets the label from the entry's inner model,
 * so the entry and its model must both be non-null.
 */
package mobi.ixrito.mobile.lappli.gui.customs;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import me.grantland.widget.AutofitTextView;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.models.stocks.lists.MyListsEntry;

public class StocksDetailHeaderView extends RelativeLayout {

    private AutofitTextView mLabelNameList;
    private MyListsEntry mInfo;

    public StocksDetailHeaderView(Context context) {
        super(context);
        mLabelNameList = (AutofitTextView) LayoutInflater.from(context)
                .inflate(R.layout.entry_carousel, this)
                .findViewById(R.id.entry_carousel_label);
    }

    private void updateView(){
        mLabelNameList.setText(mInfo.getmModel().getLabel());
        invalidate();
    }

    public MyListsEntry getModel() {
        return mInfo;
    }

    public void setModel(MyListsEntry uiListEntry) {
        mInfo = uiListEntry;
        updateView();
    }
}
