/*
 * Presents a three-page swipeable introduction to person-to-person transfers, with a page
 * indicator and a bottom bar whose button opens SecurityPassHomeActivity. onAttach reads whether
 * to leave the activity title alone, and onCreateView only looks up the views. onResume does the
 * rest: it builds the pages and adapter, wires the indicator and button, and shows the bar only
 * when the user is not enrolled in the security pass. Because all setup happens in onResume, both
 * the pages and the enrollment check are refreshed each time the screen returns to the foreground.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.transfer.p2p;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities.securityPass.SecurityPassHomeActivity;
import mobi.ixrito.mobile.lappli.gui.adapters.common.DiscoverPagerAdapter;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractTabFragment;
import mobi.ixrito.mobile.lappli.helpers.UserInfoHelper;

/**
 * Explain to customer the transfer mechanism process
 */
public class P2PDiscoverFragment extends AbstractTabFragment implements View.OnClickListener {

    /**
     * Boolean argument. When true, onResume does not set the activity title; when arguments are
     * absent, onAttach treats the flag as false and the title is set.
     */
    public static final String ARG_DOT_NOT_DISPLAY_TITLE = "ARG_DOT_NOT_DISPLAY_TITLE";

    private boolean mDoNotDisplayFragmentTitle;

    private ViewPager mViewPager;
    private CirclePageIndicator mPageIndicator;
    private LinearLayout mActivateLayout;
    private Button mActivateButton;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mDoNotDisplayFragmentTitle = getArguments() != null && getArguments().getBoolean(ARG_DOT_NOT_DISPLAY_TITLE);
    }

    @Override
    public void onClick(View view) {
        // Checks getActivity because a click can be delivered after the fragment is detached, when
        // there is no context to build the Intent from.
        if (view.getId() == R.id.fragment_p2p_discover_activate_btn && getActivity() != null) {
            startActivity(new Intent(getActivity(), SecurityPassHomeActivity.class));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_p2p_discover, container, false);
        mViewPager = view.findViewById(R.id.fragment_p2p_discover_viewpager);
        mPageIndicator = view.findViewById(R.id.fragment_p2p_discover_viewpager_indicator);
        mActivateLayout = view.findViewById(R.id.fragment_p2p_discover_bottom_action);
        // The button is looked up inside the bottom bar, so hiding mActivateLayout hides the
        // button with it.
        mActivateButton = mActivateLayout.findViewById(R.id.fragment_p2p_discover_activate_btn);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!mDoNotDisplayFragmentTitle)
            getActivity().setTitle(getString(R.string.p2p_title));

        // Page indexes 0, 1 and 2 select matching entries in P2PDiscoverViewPagerFragment's image
        // and description arrays. A fourth page would need a fourth entry in both arrays.
        final List<Fragment> fragments = new ArrayList<>();
        fragments.add(P2PDiscoverViewPagerFragment.newInstance(0));
        fragments.add(P2PDiscoverViewPagerFragment.newInstance(1));
        fragments.add(P2PDiscoverViewPagerFragment.newInstance(2));
        final DiscoverPagerAdapter adapter = new DiscoverPagerAdapter(getChildFragmentManager(), fragments);

        mViewPager.setAdapter(adapter);
        // A limit of 3 covers the at most two other pages, so all three pages stay created while
        // the user swipes.
        mViewPager.setOffscreenPageLimit(3);
        mPageIndicator.setViewPager(mViewPager);
        mPageIndicator.setFillColor(getResources().getColor(R.color.red));
        mPageIndicator.setPageColor(getResources().getColor(R.color.light_grey_2));
        mActivateButton.setOnClickListener(this);

        // Hide the activation button once the security pass is already activated
        if (UserInfoHelper.isEnrolledSecurityPass() == UserInfoHelper.IsEnrolledSecurityPass.ENROLLED_SECURITY_PASS.getValue()) {
            mActivateLayout.setVisibility(View.GONE);
        } else {
            // Any enrollment value other than ENROLLED_SECURITY_PASS shows the bar, including
            // states other than plainly not enrolled.
            mActivateLayout.setVisibility(View.VISIBLE);
        }
    }
}
