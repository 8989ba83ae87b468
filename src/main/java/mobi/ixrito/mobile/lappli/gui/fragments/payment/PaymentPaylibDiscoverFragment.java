/*
 * Shows four discovery slides in a paged view with a dot indicator. It also shows an activation
 * button unless an existing wallet is present and not flagged as new. onCreate reads the wallet
 * data and a new-wallet flag from the fragment arguments. onCreateView then builds the pages,
 * adapter and indicator, and decides whether the button shows. The host activity must implement
 * Callbacks, which onAttach checks; after detach the callbacks are replaced by a no-op.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.payment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;
import mobi.ixrito.mobile.lappli.gui.adapters.common.DiscoverPagerAdapter;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.caracteristiquesPaylib.CaracteristiquesPaylibEntity;

/**
 * This fragment lets a user discover Paylib through a view pager that displays one slide per
 * fragment.<br>
 */
public class PaymentPaylibDiscoverFragment extends AbstractSgFragment
        implements
        View.OnClickListener {
    /**
     * Typical interface to implement to implement to be notified about user
     * choices.
     */
    public static interface Callbacks {
        /**
         * Allows to request a Paylib activation.
         */
        void onPaylibActivateRequest();
    }

    /**
     * No-op callbacks held while no activity is attached, so a click at that time calls nothing.
     */
    private static Callbacks sDummyCallbacks = new Callbacks() {
        @Override
        public void onPaylibActivateRequest() {
        }

    };

    private List<Fragment> mFragments;
    private ViewPager mViewPager;
    private DiscoverPagerAdapter mPagerAdapter;

    private Callbacks mCallbacks = sDummyCallbacks;

    private CaracteristiquesPaylibEntity mPepsCarte;

    /**
     * When true, the activation button stays visible even if wallet data is present.
     */
    private boolean isNewWallet = false;

    /**
     * Instantiate 4 sub-fragments who will display slides images and descriptions.
     *
     * @return A {@link List} of 4 sub-fragments preconfigured to display to discover Paylib
     * slides.
     */
    private List<Fragment> getFragments() {

        // Pages 0 to 3 each get their own slide fragment; the page number picks the image and text
        // at that index in the slide fragment's four-entry arrays.
        List<Fragment> fList = new ArrayList<Fragment>();

        fList.add(PaymentPaylibDiscoverViewPagerFragment.newInstance(0));
        fList.add(PaymentPaylibDiscoverViewPagerFragment.newInstance(1));
        fList.add(PaymentPaylibDiscoverViewPagerFragment.newInstance(2));
        fList.add(PaymentPaylibDiscoverViewPagerFragment.newInstance(3));

        return fList;

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Activities containing this fragment must implement its callbacks.
        if (!(activity instanceof Callbacks)) {
            throw new IllegalStateException("Hosting activity must implements fragment callbacks");
        }

        mCallbacks = (Callbacks) activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // On activation request, notify the hosting activity.
            case R.id.fragment_payment_paylib_dicover_activate_btn :
                mCallbacks.onPaylibActivateRequest();
                break;
            default :
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arg = getArguments();
        // Both values are read only when the wallet key is present; without it the wallet stays
        // null and the flag false, which leaves the activation button visible.
        if (arg != null && arg.containsKey("STRING_PEPS_WALLET")) {
            mPepsCarte = (CaracteristiquesPaylibEntity) arg
                    .getSerializable("STRING_PEPS_WALLET");
            isNewWallet = arg.getBoolean(
                    "STRING_NEW_WALLET", false);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment_paylib_discover, container, false);

        mFragments = getFragments();
        mViewPager = (ViewPager) view
                .findViewById(R.id.fragment_payment_paylib_discover_viewpager);
        // The child fragment manager is used because the slide fragments are nested inside this
        // fragment.
        mPagerAdapter = new DiscoverPagerAdapter(getChildFragmentManager(), mFragments);
        mViewPager.setAdapter(mPagerAdapter);
        // The negative margin draws neighbouring pages closer by the padding dimension, rounded to
        // whole pixels.
        mViewPager.setPageMargin(-Math.round(getResources().getDimension(
                R.dimen.fragment_payment_paylib_viewpager_padding)));
        // A limit of 3 keeps up to three pages on each side of the current one alive; with four
        // pages, every slide stays created while swiping.
        mViewPager.setOffscreenPageLimit(3);

        // Bind the page indicator to the view pager
        CirclePageIndicator mIndicator = (CirclePageIndicator) view
                .findViewById(R.id.fragment_payment_paylib_discover_viewpager_indicator);
        mIndicator.setViewPager(mViewPager);
        mIndicator.setFillColor(getResources().getColor(R.color.red));

        // For example, an existing wallet with STRING_NEW_WALLET false hides the button; the same
        // wallet with the flag true, or no wallet data, shows it and routes its clicks to onClick.
        if (!isNewWallet && mPepsCarte != null && mPepsCarte.getWallet() != null) {
            view.findViewById(R.id.fragment_payment_paylib_dicover_activate_btn)
                    .setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.fragment_payment_paylib_dicover_activate_btn)
                    .setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Reset the active callbacks interface to the dummy implementation.
        mCallbacks = sDummyCallbacks;
    }

    /**
     * Manage fragment resume : update action bar s title.
     */
    @Override
    public void onResume() {
        super.onResume();

        getActivity().setTitle(getActivity().getString(R.string.payment_paylib_discover_fragment_title));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Disable progress bar in activity.
        AbstractSgActivity activity = (AbstractSgActivity) getActivity();
        activity.setSupportProgressBarIndeterminateVisibility(false);
    }
}
