/*
 * Supplies a ViewPager with one header page per index: setData builds and binds a view for each
 * enum value. The pager then adds, matches and removes those same view objects, so each page
 * object is the view itself.
 */
package mobi.ixrito.mobile.lappli.gui.adapters.stocks;

import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.gui.customs.StockIndexHeaderView;
import mobi.ixrito.mobile.lappli.models.stocks.StockDataHelper;

public class IndexViewPagerAdapter extends PagerAdapter {
    /**
     * setData replaces this list rather than clearing it, so indexOf no longer finds views from
     * the old list.
     */
    private ArrayList<StockIndexHeaderView> mIndexList = new ArrayList<>();


    @Override
    public int getCount() {
        return mIndexList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = mIndexList.get(position);
        container.addView(v,0);
        return v;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((StockIndexHeaderView) object);
    }

    @Override
    public int getItemPosition(Object object) {
        int index = mIndexList.indexOf(object);
        // Views missing from the current list, such as those built before the last setData, get
        // POSITION_NONE so the pager destroys them and builds new ones.
        return index >= 0 ? index : POSITION_NONE;
    }

    public void setData(ArrayList<StockDataHelper.StockIndexesEnum> inexList) {
        mIndexList = new ArrayList<>();
        for (StockDataHelper.StockIndexesEnum index : inexList) {
            StockIndexHeaderView view = new StockIndexHeaderView();
            view.setModel(index);
            mIndexList.add(view);
        }
        notifyDataSetChanged();
    }

    public StockDataHelper.StockIndexesEnum getItem(int position) {
        return mIndexList.get(position).getModel();
    }
}
