package mobi.ixrito.mobile.lappli.gui.adapters.gdb;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.gui.adapters.pagerAdapter.GenericPagerAdapter;
import mobi.ixrito.mobile.lappli.gui.customs.viewpager.GenericPagerView;
import mobi.ixrito.mobile.lappli.models.viewPager.GenericViewPagerEntry;

/**
 * Adapter for the gdb pages.
 */
public class GdbPagerAdapter extends GenericPagerAdapter
{
	/**
	 * Construct the Pager Adapter with the list of pages
	 *
	 * @param genericPagerViews : A list of pager contents
	 */
	public GdbPagerAdapter(ArrayList<GenericPagerView> genericPagerViews)
	{
		super(genericPagerViews);
	}

	/**
	 * The pager keeps a page in place when its entity is still present. Other objects, or entities
	 * no longer present, fall back to the parent's answer.
	 */
	@Override
	public int getItemPosition(Object object)
	{
		if (object instanceof GenericViewPagerEntry)
		{
			int position = 0;
			for (GenericPagerView pagerView : mGenericPagerViews)
			{
				// The entities are compared by identity, so an equal but distinct entity does not
				// match.
				if (pagerView.getModel().getEntity() == ((GenericViewPagerEntry) object).getEntity())
				{
					return position;
				}
				position++;
			}
		}
		return super.getItemPosition(object);
	}
}
