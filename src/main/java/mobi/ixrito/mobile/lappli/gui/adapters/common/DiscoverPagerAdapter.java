package mobi.ixrito.mobile.lappli.gui.adapters.common;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * The pages of a discovery tour (first access, security pass): one fragment a page, in the order
 * of the list.
 */
public class DiscoverPagerAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> mFragments;

    public DiscoverPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        super(fragmentManager);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
