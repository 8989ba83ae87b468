/*
 * Hosts a four-page swipeable tour of the app with a circle indicator and a close cross, and tags
 * a statistic page for each page shown. Pages are built by getFragments and handed to a pager
 * adapter that uses the child fragment manager, so the page fragments live inside this fragment.
 * The first page's tag is sent when the view is created, and later tags come from the page-change
 * listener as the user swipes. The cross pops the activity's back stack to leave the tour.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.firstAccess.discover;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;
import mobi.ixrito.mobile.lappli.gui.adapters.common.DiscoverPagerAdapter;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;

public class FirstAccessBrowseAppFragment extends AbstractSgFragment {

    private ViewPager                       mViewPager;
    private CirclePageIndicator             mPageIndicator;
    private List<Fragment>                  mFragments;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_first_access_browse_app, container, false);

        mFragments = getFragments();

        mViewPager = (ViewPager) rootView.findViewById(R.id.fragment_first_access_browse_app_viewpager);
        mPageIndicator = (CirclePageIndicator) rootView.findViewById(R.id.fragment_first_access_browse_app_viewpager_indicator);
        mPageIndicator.setFillColor(getResources().getColor(R.color.red));
        // Child fragment manager, so the pages are owned by this fragment and go away with it.
        mViewPager.setAdapter(new DiscoverPagerAdapter(getChildFragmentManager(), mFragments));
        // With four pages, a limit of 3 on each side of the current page keeps every page alive,
        // so swiping never recreates one.
        mViewPager.setOffscreenPageLimit(3);
        mPageIndicator.setViewPager(mViewPager);

        // The int is appended to the string, giving the string followed by "1" for the first page;
        // the listener below repeats this for the other pages.
        StatisticHelper.generatePageTag(NavigationSectionEnum.HOME.getStatisticLevel2Index(),
                getString(R.string.stat_first_access_premier_lancement_prospect_parcourir) + 1);

        // Listener is set on the indicator, which setViewPager above bound to the pager and which
        // relays its page changes.
        mPageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                // position is zero-based, so position 2 yields the suffix "3", matching the "1"
                // used for the first page.
                StatisticHelper.generatePageTag(NavigationSectionEnum.HOME.getStatisticLevel2Index(),
                        getString(R.string.stat_first_access_premier_lancement_prospect_parcourir) + (position + 1));
            }

            @Override
            public void onPageScrollStateChanged(final int state) {

            }
        });

        // The cross pops the top back-stack entry; the cast requires the host to be an
        // AbstractSgActivity.
        rootView.findViewById(R.id.fragment_first_access_browse_app_cross).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                ((AbstractSgActivity) getActivity()).getSupportFragmentManager().popBackStack();
            }
        });

        return rootView;
    }

    /**
     * One page per index 0 to 3; the count here must stay in step with the offscreen limit and
     * with the four image and text entries each page fragment indexes.
     */
    private List<Fragment> getFragments() {
        List<Fragment> fragmentList = new ArrayList<>();

        fragmentList.add(FirstAccessBrowseAppViewPagerFragment.newInstance(0));
        fragmentList.add(FirstAccessBrowseAppViewPagerFragment.newInstance(1));
        fragmentList.add(FirstAccessBrowseAppViewPagerFragment.newInstance(2));
        fragmentList.add(FirstAccessBrowseAppViewPagerFragment.newInstance(3));

        return fragmentList;
    }

}
