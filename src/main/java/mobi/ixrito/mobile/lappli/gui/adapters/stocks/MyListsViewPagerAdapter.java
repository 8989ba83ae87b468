/*
 * Gives a ViewPager one header page per lists entry: setData creates and binds a view for each
 * entry, and the pager adds and removes those view objects directly, since each page object is its
 * view. getItem reads the bound entry back from the page at a position.
 */
package mobi.ixrito.mobile.lappli.gui.adapters.stocks;

import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.gui.customs.StocksDetailHeaderView;
import mobi.ixrito.mobile.lappli.models.stocks.lists.MyListsEntry;

public class MyListsViewPagerAdapter extends PagerAdapter {
    private ArrayList<StocksDetailHeaderView> mTabView = new ArrayList<>();


    @Override
    public int getCount() {
        return mTabView.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = mTabView.get(position);
        container.addView(v, 0);
        return v;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        int index = mTabView.indexOf(object);
        // Views no longer in mTabView, left over from an earlier setData, return POSITION_NONE so
        // the pager drops them.
        return index >= 0 ? index : POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((StocksDetailHeaderView) object);
    }

    public void setData(ArrayList<MyListsEntry> tabInfo) {
        mTabView = new ArrayList<>();
        for (MyListsEntry data : tabInfo) {
            // Views get the context from SGContext rather than from the container they are later
            // added to.
            StocksDetailHeaderView view = new StocksDetailHeaderView(SGContext.getContext());
            view.setModel(data);
            mTabView.add(view);
        }
        notifyDataSetChanged();
    }

    public MyListsEntry getItem(int position) {
        return mTabView.get(position).getModel();
    }
}
