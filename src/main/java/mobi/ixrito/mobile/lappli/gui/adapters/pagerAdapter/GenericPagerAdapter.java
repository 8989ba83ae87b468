package mobi.ixrito.mobile.lappli.gui.adapters.pagerAdapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.gui.customs.viewpager.GenericPagerView;

/**
 * Pager over a fixed list of GenericPagerView pages. Each page is keyed by its model (the
 * GenericViewPagerEntry it shows), so subclasses can find a page from its entry.
 */
public class GenericPagerAdapter extends PagerAdapter
{
	protected ArrayList<GenericPagerView> mGenericPagerViews;

	public GenericPagerAdapter(ArrayList<GenericPagerView> genericPagerViews)
	{
		mGenericPagerViews = genericPagerViews;
	}

	public ArrayList<GenericPagerView> getGenericPagerViews()
	{
		return mGenericPagerViews;
	}

	@Override
	public int getCount()
	{
		return mGenericPagerViews.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		GenericPagerView page = mGenericPagerViews.get(position);
		container.addView(page);
		return page.getModel();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		container.removeView(mGenericPagerViews.get(position));
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return view instanceof GenericPagerView && ((GenericPagerView) view).getModel() == object;
	}
}
