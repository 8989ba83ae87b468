/*
 * Shows the budget tutorial as a set of swipeable pages with a dot indicator and passes clicks on
 * the access button to the host activity. The activation flag from the arguments decides how many
 * pages the pager shows and whether the button is visible. Each page is a child fragment that
 * picks its image and text from its position. Clicks go through mCallbacks, which holds a no-op
 * implementation except between onAttach and onDetach, when it holds the host activity.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.gdb;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.viewpagerindicator.CirclePageIndicator;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;

/**
 * Fragment to manage intro of GBD.
 *
 * @see AbstractSgFragment
 */
public class GDBTutoriaFragment extends AbstractSgFragment implements View.OnClickListener {

    // ARGUMENT
    public final static String ARG_GDB_IS_ACTIVATED = "ARG_GDB_IS_ACTIVATED";

    // VIEW PAGER POSITION CONTSTANT
    private final static String VIEW_PAGER_POSITION = "VIEW_PAGER_POSITION";

    /**
     * Stays false when no arguments are set, which gives four pages with the access button hidden.
     */
    private boolean mIsGdbActivated = false;

    public interface BudgetFragmentHomeCallBacks {
        void onClickButtonAccess();
    }

    /**
     * Creates a new page fragment for each position and puts the position in its arguments. The
     * page count must be set before the adapter is given to the pager.
     */
    private class ScreenSlidePagerAdapter extends FragmentPagerAdapter {
        /**
         * Default count, replaced in onCreateView in both activation branches.
         */
        private int mPageNumber = 3;

        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Passing the position through arguments rather than a constructor lets the system
         * recreate the page fragment with the same position.
         */
        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            bundle.putInt(VIEW_PAGER_POSITION, position);
            Fragment fragment = new ScreenSlidePageFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return mPageNumber;
        }

        public void setPageNumber(int pageNumber) {
            mPageNumber = pageNumber;
        }
    }

    /**
     * Static so that the framework can instantiate the page fragment without an outer fragment
     * instance.
     */
    public static class ScreenSlidePageFragment extends Fragment {

        private int pos = 0;

        private void setTextAndImageResource(ImageView header, TextView text, int imageResId, int textResId) {
            //Change image resID
            header.setImageResource(imageResId);

            // Get text to display
            text.setText(getText(textResId));
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_gdb_budget_page_intro_template, container, false);

            ImageView headerImageView = rootView.findViewById(R.id.fragment_gdb_budget_page_intro_template_center_image);
            TextView text = rootView.findViewById(R.id.fragment_gdb_budget_page_intro_template_text);

            // Positions 0 to 3 select the four images and texts. With three pages only positions 0
            // to 2 are reached, so the fourth page appears only when the flag is false.
            pos = getArguments().getInt(VIEW_PAGER_POSITION);
            switch (pos) {
                case 0:
                    setTextAndImageResource(headerImageView, text, R.drawable.budget_tutorial_center_1, R.string.gdb_presentation_center_info_page_one);
                    break;
                case 1:
                    setTextAndImageResource(headerImageView, text, R.drawable.budget_tutorial_center_2, R.string.gdb_presentation_center_info_page_two);
                    break;
                case 2:
                    setTextAndImageResource(headerImageView, text, R.drawable.budget_tutorial_center_3, R.string.gdb_presentation_center_info_page_three);
                    break;
                case 3:
                    setTextAndImageResource(headerImageView, text, R.drawable.budget_tutorial_center_4, R.string.gdb_presentation_center_info_page_four);
                    break;
                // Any other position falls back to the first page's content.
                default:
                    setTextAndImageResource(headerImageView, text, R.drawable.budget_tutorial_center_1, R.string.gdb_presentation_center_info_page_one);
            }

            return rootView;
        }
    }

    /**
     * A dummy implementation of the {@link BudgetFragmentHomeCallBacks} interface that does nothing (noop pattern).
     **/
    private BudgetFragmentHomeCallBacks sDummyCallbacks = new BudgetFragmentHomeCallBacks() {
        @Override
        public void onClickButtonAccess() {

        }
    };

    /**
     * This fragment's call-backs.
     */
    private BudgetFragmentHomeCallBacks mCallbacks = sDummyCallbacks;

    /**
     * Mandatory constructor for instantiating the mFragment.
     */
    public GDBTutoriaFragment() {
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);

        // Activities containing this fragment must implement its call-backs.
        if (!(context instanceof BudgetFragmentHomeCallBacks)) {
            // Fails at attach time, not at the first click, when the host does not implement
            // BudgetFragmentHomeCallBacks.
            throw new IllegalStateException("Hosting context must implements fragment callbacks");
        }

        mCallbacks = (BudgetFragmentHomeCallBacks) context;
    }

    @Override
    public void onClick(View v) {
        // Only the access button is handled; clicks from any other view are ignored.
        if (v.getId() == R.id.fragment_gdb_budget_intro_base_access_button) {
            mCallbacks.onClickButtonAccess();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Get activation flag from arguments
        if (getArguments() != null) {
            // A missing key defaults to false.
            mIsGdbActivated = getArguments().getBoolean(ARG_GDB_IS_ACTIVATED, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false inflates against the container for layout parameters only; the fragment
        // manager adds the view itself.
        View rootView = inflater.inflate(R.layout.fragment_gdb_budget_intro_base, container, false);

        ViewPager mPager = rootView.findViewById(R.id.fragment_gdb_budget_intro_base_pager);
        CirclePageIndicator mIndicator = rootView.findViewById(R.id.fragment_gdb_budget_intro_base_indicator);
        View mTitle = rootView.findViewById(R.id.fragment_gdb_budget_intro_base_title);
        View mButton = rootView.findViewById(R.id.fragment_gdb_budget_intro_base_access_button);

        // Style indicator
        mIndicator.setFillColor(getResources().getColor(R.color.red));

        //Hide view opacity should be 0 to keep layout spaces.
        mPager.setVisibility(View.INVISIBLE);

        // Handle layout according to gdb activation status
        mTitle.setVisibility(View.INVISIBLE);
        // Title and button start hidden and are then shown according to the flag; in both branches
        // the title ends up visible.
        mButton.setVisibility(View.INVISIBLE);
        mButton.setOnClickListener(this);

        // User interface
        ScreenSlidePagerAdapter mPagerAdapter = new ScreenSlidePagerAdapter(getChildFragmentManager());

        // When activated, three pages and a visible access button. Otherwise, four pages and the
        // button left invisible, so it still takes up its layout space.
        if (mIsGdbActivated) {
            mTitle.setVisibility(View.VISIBLE);
            mButton.setVisibility(View.VISIBLE);
            mPagerAdapter.setPageNumber(3); // 3 pages
        } else {
            mTitle.setVisibility(View.VISIBLE);
            mButton.setVisibility(View.INVISIBLE);
            mPagerAdapter.setPageNumber(4); // 4 pages
        }

        mPager.setAdapter(mPagerAdapter);
        // setViewPager needs the pager to have its adapter already, so this call must stay after
        // setAdapter.
        mIndicator.setViewPager(mPager);

        //Now set opacity to 1 (default)
        mPager.setVisibility(View.VISIBLE);

        // Return ui view
        return rootView;
    }

    @Override
    public void onDetach() {
        // After detach, clicks reach the no-op callbacks instead of the activity that has gone.
        super.onDetach();
        // Reset the active callbacks interface to the dummy implementation.
        mCallbacks = sDummyCallbacks;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the activity title directly on each resume, since the pages do not set it.
        getActivity().setTitle(getString(R.string.gdb_global_section_title));
    }
}
