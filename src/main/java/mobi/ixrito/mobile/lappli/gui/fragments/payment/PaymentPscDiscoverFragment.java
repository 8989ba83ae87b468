/*
 * Presents a four-page introduction in a ViewPager, each page a ScreenSlidePageFragment with its
 * own image and description, under a shared title and previous/next arrow labels. A button passes
 * control to the host through onRedirectToAppHce. While a page is dragged, the scroll listener
 * fades the title and arrows out and back in. It swaps their text at the halfway point through
 * setTitleLayout, so the change happens while they are transparent. The adapter's page count, the
 * cases of setTitleLayout and the page switch in ScreenSlidePageFragment must agree on pages 0 to
 * 3.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.payment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.viewpagerindicator.CirclePageIndicator;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;

public class PaymentPscDiscoverFragment extends AbstractSgFragment implements View.OnClickListener {


    /**
     * Argument key carrying a page index from the adapter to ScreenSlidePageFragment.
     */
    private static final String VIEW_PAGER_POSITION = "VIEW_PAGER_POSITION";
    private static PaymentPscDiscoverCallBacks sDummyCallbacks = new PaymentPscDiscoverCallBacks() {
        @Override
        public void onRedirectToAppHce() {
            //Nothing on dummy callback
        }
    };
    @BindView(R.id.fragment_payment_psc_discover_pager)
    protected ViewPager mViewPager;
    @BindView(R.id.fragment_payment_psc_discover_indicator)
    protected CirclePageIndicator mPageIndicator;
    @BindView(R.id.fragment_payment_psc_discover_title)
    protected TextView mTitle;
    @BindView(R.id.fragment_payment_psc_discover_left_arrow)
    protected ImageView mLeftArrow;
    @BindView(R.id.fragment_payment_psc_discover_right_arrow)
    protected ImageView mRightArrow;
    @BindView(R.id.fragment_payment_psc_discover_previous_fragment)
    protected TextView mPreviousFragment;
    @BindView(R.id.fragment_payment_psc_discover_next_fragment)
    protected TextView mNextFragment;
    @BindView(R.id.fragment_payment_psc_discover_button)
    protected Button mDiscoverButton;
    @BindView(R.id.fragment_payment_psc_discover_left_arrow_layout)
    protected View mLeftView;
    @BindView(R.id.fragment_payment_psc_discover_right_arrow_layout)
    protected View mRightView;

    private Unbinder mUnbinder;

    /**
     * Starts as the no-op callbacks, is swapped for the host in onAttach and back in onDetach, so
     * a click after detach calls nothing.
     */
    private PaymentPscDiscoverCallBacks mCallbacks = sDummyCallbacks;

    private int lastPosition = -1;

    @Override
    public void onAttach(final Context activity) {
        super.onAttach(activity);

        if (!(activity instanceof PaymentPscDiscoverCallBacks))
            throw new IllegalStateException("Hosting context must implements fragment callbacks");

        mCallbacks = (PaymentPscDiscoverCallBacks) activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fragment_payment_psc_discover_button :
                mCallbacks.onRedirectToAppHce();
                break;
            default:
                //Nothing
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_payment_psc_presentation, container, false);
        mUnbinder = ButterKnife.bind(this, rootView);

        // The pager stays invisible while the adapter, scroll listener and indicator are attached.
        // It is shown afterwards with the title already set for the current item.
        mViewPager.setVisibility(View.INVISIBLE);
        mDiscoverButton.setVisibility(View.VISIBLE);
        mDiscoverButton.setOnClickListener(this);
        mPageIndicator.setFillColor(getResources().getColor(R.color.red));

        ScreenSlidePagerAdapter lScreenSlidePagerAdapterLocal = new ScreenSlidePagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(lScreenSlidePagerAdapterLocal);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            private AccelerateDecelerateInterpolator mInterpolator = new AccelerateDecelerateInterpolator();


            @Override
            public void onPageScrollStateChanged(int state) {
                // nothing
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                double pos;
                // Folds the offset into a distance from the nearest page: 0.2 and 0.8 both give
                // 0.2, and 0.5 gives the largest value, 0.5.
                if (positionOffset <= 0.5) {
                    pos = positionOffset;
                } else {
                    pos = 1F - positionOffset;
                }

                // Doubling maps that distance to 0..1, so the interpolator input runs from 1 at
                // rest to 0 at halfway. Example: offset 0.25 gives pos 0.5 and input 0.5, and the
                // accelerate-decelerate curve returns alpha 0.5; offset 0.5 gives alpha 0.
                pos = 2F * pos;

                float input = (float) (1.0 - pos);
                float alpha = mInterpolator.getInterpolation(input);
                mTitle.setAlpha(alpha);
                mLeftView.setAlpha(alpha);
                mRightView.setAlpha(alpha);

                // Before halfway the labels describe the page being left, and after it the page
                // being reached: position 1 at offset 0.6 shows page 2's title.
                if (positionOffset <= 0.5) {
                    setTitleLayout(position);
                } else {
                    setTitleLayout(position + 1);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // nothing
            }
        });

        mPageIndicator.setViewPager(mViewPager);
        mViewPager.setVisibility(View.VISIBLE);
        // Sets the title, labels and arrows for the first shown page directly rather than waiting
        // for a scroll event.
        setTitleLayout(mViewPager.getCurrentItem());

        mLeftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setTitleLayout makes the left arrow invisible on page 0 and the right one on the
                // last page, so these clicks only step between existing pages.
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
            }
        });

        mRightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
            }
        });
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views each time the view is destroyed; the next onCreateView binds
        // again.
        mUnbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallbacks = sDummyCallbacks;
    }


    @Override
    public void onResume() {
        super.onResume();
        setTitle(getString(R.string.paylib_psc_discover_page_title));
    }

    /**
     * Adapter providing the discover pages.
     */
    private class ScreenSlidePagerAdapter extends FragmentPagerAdapter {

        /**
         * Four pages, matching the titles in setTitleLayout and the contents in
         * ScreenSlidePageFragment.
         */
        private int mPageNumber = 4;


        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets its index as an argument; FragmentPagerAdapter calls getItem only
            // when it holds no fragment for that position yet.
            Bundle lBundle = new Bundle();
            lBundle.putInt(VIEW_PAGER_POSITION, position);

            ScreenSlidePageFragment lScreenSlidePageFragment = new ScreenSlidePageFragment();
            lScreenSlidePageFragment.setArguments(lBundle);

            return lScreenSlidePageFragment;
        }

        @Override
        public int getCount() {
            return mPageNumber;
        }

    }

    /**
     * Sets the title, neighbour labels and arrow visibility for a page index. Index 0 hides the
     * left arrow and leaves the previous label untouched, and 1 and 2 show both arrows. Index 3,
     * like any larger one, takes the default branch, which hides the right arrow and leaves the
     * next label unchanged.
     */
    private void setTitleLayout(int position) {
        if (position != lastPosition) {
            lastPosition = position;
        }

        switch (position) {
            case 0:
                mLeftView.setVisibility(View.INVISIBLE);
                mRightView.setVisibility(View.VISIBLE);
                mTitle.setVisibility(View.VISIBLE);
                mTitle.setText(getString(R.string.paylib_psc_discover_title_1));
                mNextFragment.setText(getString(R.string.paylib_psc_discover_title_2));
                break;

            case 1:
                mLeftView.setVisibility(View.VISIBLE);
                mRightView.setVisibility(View.VISIBLE);
                mTitle.setVisibility(View.VISIBLE);
                mTitle.setText(getString(R.string.paylib_psc_discover_title_2));
                mPreviousFragment.setText(getString(R.string.paylib_psc_discover_title_1));
                mNextFragment.setText(getString(R.string.paylib_psc_discover_title_3));
                break;
            case 2:
                mLeftView.setVisibility(View.VISIBLE);
                mRightView.setVisibility(View.VISIBLE);
                mTitle.setVisibility(View.VISIBLE);
                mTitle.setText(getString(R.string.paylib_psc_discover_title_3));
                mPreviousFragment.setText(getString(R.string.paylib_psc_discover_title_2));
                mNextFragment.setText(getString(R.string.paylib_psc_discover_title_4));
                break;
            default:
                mLeftView.setVisibility(View.VISIBLE);
                mRightView.setVisibility(View.INVISIBLE);
                mTitle.setVisibility(View.VISIBLE);
                mTitle.setText(getString(R.string.paylib_psc_discover_title_4));
                mPreviousFragment.setText(getString(R.string.paylib_psc_discover_title_3));
                break;
        }
    }


    /**
     * A callbacks
     */
    public interface PaymentPscDiscoverCallBacks {
        void onRedirectToAppHce();
    }

    /**
     * A fragment showing the image and the description of a single discover page.
     */
    public static class ScreenSlidePageFragment extends Fragment {
        /**
         * Page index read from the arguments in onCreateView.
         */
        private int pos = 0;
        @BindView(R.id.fragment_payment_psc_discover_center_image)
        protected ImageView mImage;
        @BindView(R.id.fragment_payment_psc_discover_text)
        protected TextView mDescription;
        private Unbinder mUnbinder;

        /**
         * Sets the text and image resources
         */
        private void setTextAndImageResource(ImageView aImageView, TextView aTextView, int aImageResource, int aStringResource) {



            aImageView.setImageResource(aImageResource);
            aTextView.setText(getText(aStringResource));
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            ViewGroup lRootView = (ViewGroup) inflater.inflate(
                    R.layout.fragment_payment_psc_discover_template, container, false);
            mUnbinder = ButterKnife.bind(this, lRootView);


            Bundle lBundle = getArguments();
            // The adapter always sets the index; getInt yields 0 when the key is absent, which
            // selects the first page's content.
            pos = lBundle.getInt(VIEW_PAGER_POSITION);

            switch (pos) {
                case 0:
                    setTextAndImageResource(mImage, mDescription, R.drawable.psc_discover_1, R.string.paylib_psc_discover_description_1);
                    break;

                case 1:
                    setTextAndImageResource(mImage, mDescription, R.drawable.psc_discover_2, R.string.paylib_psc_discover_description_2);
                    break;
                case 2:
                    setTextAndImageResource(mImage, mDescription, R.drawable.psc_discover_3, R.string.paylib_psc_discover_description_3);
                    break;
                case 3:
                    setTextAndImageResource(mImage, mDescription, R.drawable.psc_discover_4, R.string.paylib_psc_discover_description_4);
                    break;
                // Any index outside 0..3 falls back to the first page's image and text.
                default:
                    setTextAndImageResource(mImage, mDescription, R.drawable.psc_discover_1, R.string.paylib_psc_discover_description_1);
                    break;
            }
            return lRootView;
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            // Clears this page's view fields when its view goes away; the adapter may keep the
            // fragment and give it a new view later.
            mUnbinder.unbind();
        }
    }

}
