/*
 * Shows an introductory pager for a Paylib feature and routes its activation button to one of the
 * hosting activity's callbacks. newInstance packs the eligibility response and the pass-secu flag
 * into the arguments; onCreateView reads them, derives the VAD enrolled and eligible flags from
 * "O" values, picks one of two layouts, binds the views and builds a pager adapter whose slide
 * count depends on those flags. The click handlers, onResume and the adapter read flags that are
 * only set in onCreateView, so they rely on the view having been created first. The callback is
 * swapped to the host on attach and back to a no-op dummy on detach, so clicks arriving after
 * detach go nowhere.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.payment;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnPageChange;
import butterknife.Unbinder;

import com.viewpagerindicator.CirclePageIndicator;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.customs.sgbuttons.SgButton;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.eligibilitePaylib.EligibilitePaylibResponse;

public class PaymentPaylibP2PDiscoverFragment extends AbstractSgFragment {
    /**
     * Bundle keys: the first and last are used for this fragment's own arguments, the middle three
     * for each slide page's arguments.
     */
    private static final String PASS_SECU_ENROLLED = "PASS_SECU_ENROLLED";
    private static final String IS_ENROLLED_VAD = "IS_ENROLLED_VAD";
    private static final String VIEW_PAGER_POSITION = "VIEW_PAGER_POSITION";
    private static final String IS_ELIGIBLE_VAD = "IS_ELIGIBLE_VAD";
    private static final String ELIGIBILITE_P2P_RESPONSE = "ELIGIBILITE_P2P_RESPONSE";
    private EligibilitePaylibResponse eligibiliteP2PResponse;
    @BindView(R.id.fragment_payment_paylib_p2p_discover_pager)
    protected ViewPager viewPager;
    @BindView(R.id.fragment_payment_paylib_p2p_discover_indicator)
    protected CirclePageIndicator pageIndicator;
    @BindView(R.id.fragment_payment_paylib_p2p_discover_button)
    protected SgButton discoverButton;
    @BindView(R.id.fragment_pass_discover_pass_secu_info)
    protected TextView passSecuInfoText;
    private Unbinder unbinder;

    private boolean isEnrolledVAD;
    private boolean isEligibileVAD;
    private boolean isPassSecuEnrolled;
    /**
     * Starts as the no-op dummy so any callback call before onAttach does nothing instead of
     * throwing.
     */
    private Callback callback = dummyCallback;

    /**
     * Shared stateless no-op implementation, reused by every instance as the detached callback.
     */
    private static Callback dummyCallback = new Callback() {
        @Override
        public void onRedirectToPaylibP2PEnrollment(EligibilitePaylibResponse eligibilityResponse) {
        }

        @Override
        public void onLaterClicked() {
        }

        @Override
        public void onRedirectToPassSecuEnrollment(EligibilitePaylibResponse eligibilityResponse) {
        }
    };

    /**
     * The response must not be null, because onCreateView dereferences it via getDonnees without a
     * check.
     */
    public static PaymentPaylibP2PDiscoverFragment newInstance(EligibilitePaylibResponse eligibiliteP2PResponse, boolean isPassSecuEnrolled) {
        PaymentPaylibP2PDiscoverFragment paymentPaylibP2PDiscoverFragment = new PaymentPaylibP2PDiscoverFragment();
        Bundle bundle = new Bundle();

        bundle.putSerializable(ELIGIBILITE_P2P_RESPONSE, eligibiliteP2PResponse);
        bundle.putBoolean(PASS_SECU_ENROLLED, isPassSecuEnrolled);
        paymentPaylibP2PDiscoverFragment.setArguments(bundle);
        return paymentPaylibP2PDiscoverFragment;
    }

    @OnClick(R.id.fragment_payment_paylib_p2p_discover_button)
    public void onActivateButtonClicked() {

        // Worked cases: not pass-secu enrolled and VAD eligible goes to pass-secu enrollment;
        // pass-secu enrolled, or not VAD eligible whatever the pass-secu state, goes to P2P
        // enrollment. The same condition sets the button title in onCreateView, so the label
        // matches the action.
        if (!isPassSecuEnrolled && isEligibileVAD) {
            trackClick("ActivatePayLibPassSecuDecouverte");
            callback.onRedirectToPassSecuEnrollment(eligibiliteP2PResponse);
        }
        else {
            // In this branch the callback runs before the tracking event, the reverse of the
            // branch above. Only slides 0 and 1 name a click; any other position tags none.
            callback.onRedirectToPaylibP2PEnrollment(eligibiliteP2PResponse);
            switch (viewPager.getCurrentItem()) {
                case 1:
                    trackClick("ActivatePayLibP2P");
                    break;
                case 0:
                    trackClick("ActivatePayLibVad");
                    break;
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast if the host does not implement Callback, rather than failing later on a
        // click.
        if (!(context instanceof Callback)) {
            throw new IllegalStateException("Hosting context must implements fragment callbacks");
        }

        callback = (Callback) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments returns null when the fragment was built without newInstance, which would
        // throw here.
        eligibiliteP2PResponse = (EligibilitePaylibResponse) getArguments().getSerializable(ELIGIBILITE_P2P_RESPONSE);
        // Only the exact string "O" counts as true; null or any other value gives false.
        isEnrolledVAD = "O".equals(eligibiliteP2PResponse.getDonnees().getIsVAD());
        isEligibileVAD = "O".equals(eligibiliteP2PResponse.getDonnees().getIsEligibleVAD());

        View view;
        if (isEligibileVAD) {
            view = inflater.inflate(R.layout.fragment_payment_paylib_p2p_presentation, container, false);
        }
        else {
            view = inflater.inflate(R.layout.fragment_payment_annuaire_presentation, container, false);
        }

        // Binding must follow inflation, and both layouts must contain all four bound ids, because
        // each lookup is required and throws if missing.
        unbinder = ButterKnife.bind(this, view);

        StatisticHelper.generatePageTag(NavigationSectionEnum.PAYMENT.getStatisticLevel2Index(),
            getString(R.string.tag_commander_paylib_discovery),
            getString(R.string.tag_commander_discover_paylib_screen));
        this.pageIndicator.setFillColor(getResources().getColor(R.color.red));

        // The pager stays hidden while the adapter and indicator are attached, and is shown again
        // once both are set.
        viewPager.setVisibility(View.INVISIBLE);
        discoverButton.setVisibility(View.VISIBLE);
        // Read here rather than in onAttach, so onActivateButtonClicked and the button title both
        // depend on this view having been created.
        isPassSecuEnrolled = getArguments().getBoolean(PASS_SECU_ENROLLED);
        if (!isPassSecuEnrolled && isEligibileVAD) {
            discoverButton.setTitle(getString(R.string.paylib_p2p_discover_pass_secu_button));
            passSecuInfoText.setVisibility(View.VISIBLE);
        }
        // With a single slide the indicator adds nothing, so it is removed from the layout rather
        // than just hidden.
        if (!isEligibileVAD) {
            passSecuInfoText.setVisibility(View.VISIBLE);
            pageIndicator.setVisibility(View.GONE);
        }

        // The child fragment manager is used, so the slide fragments are
        // held by this fragment.
        ScreenSlidePagerAdapter pagerAdapter = new ScreenSlidePagerAdapter(getChildFragmentManager(), isEnrolledVAD, isEligibileVAD);
        // The flags are passed in for the slide count, while getItem reads the same values from
        // this fragment's fields.
        viewPager.setAdapter(pagerAdapter);
        // Ties the dots to the pager so they follow swipes and match the adapter's page count.
        pageIndicator.setViewPager(viewPager);
        viewPager.setVisibility(View.VISIBLE);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the bound view fields are null, so no handler that touches them may run
        // past this point.
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference to the host so it is not kept past detach; later callback calls hit
        // the no-op dummy.
        callback = dummyCallback;
    }

    @OnClick(R.id.fragment_pass_discover_pass_secu_info)
    public void onLaterTextClicked() {
        // When VAD eligible, the text is the pass-secu hint and tapping it has no effect; only in
        // the not-eligible layout does it trigger onLaterClicked.
        if (isEligibileVAD) {
            // DO nothing
        }
        else {
            callback.onLaterClicked();
        }
    }

    /**
     * Tags a page view only for positions 0 and 1; the third slide shown to enrolled users sends
     * no tag.
     */
    @OnPageChange(R.id.fragment_payment_paylib_p2p_discover_pager)
    public void onPageSelected(int pos) {
        switch (pos) {
            case 0:
                StatisticHelper.generatePageTag(NavigationSectionEnum.PAYMENT.getStatisticLevel2Index(),
                        StatisticHelper.getFormattedTag("PaylibEnrolementDiscover"));
                break;

            case 1:
                StatisticHelper.generatePageTag(NavigationSectionEnum.PAYMENT.getStatisticLevel2Index(),
                        StatisticHelper.getFormattedTag("PaymentPaylibP2PDiscover"));
                break;
        }
    }

    /**
     * Sends a click tag in the payment section, formatting the raw name through getFormattedTag
     * first.
     */
    private void trackClick(String clickName) {
        StatisticHelper.generateClickActionTag(NavigationSectionEnum.PAYMENT.getStatisticLevel2Index(),
                StatisticHelper.getFormattedTag(clickName));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title depends only on VAD enrollment, not on eligibility or pass-secu state, and is
        // reapplied on every resume.
        if (isEnrolledVAD) {
            setTitle(getString(R.string.paylib_p2p_discover_page_title_vad));
        }
        else {
            setTitle(getString(R.string.paylib_p2p_discover_page_title_not_enrolled));
        }
    }

    /**
     * Must be implemented by the hosting context, as onAttach enforces.
     */
    public interface Callback {
        void onRedirectToPaylibP2PEnrollment(EligibilitePaylibResponse eligibilityResponse);

        void onLaterClicked();

        void onRedirectToPassSecuEnrollment(EligibilitePaylibResponse eligibilityResponse);
    }

    /**
     * Public, static and with an empty constructor so the framework can recreate it; all its
     * content comes from the arguments set in getItem.
     */
    public static class ScreenSlidePageFragment extends Fragment {
        private int pos = 0;
        private Unbinder mUnbinder;
        @BindView(R.id.fragment_payment_paylib_p2p_discover_center_image)
        protected ImageView image;
        @BindView(R.id.fragment_payment_paylib_p2p_discover_text)
        protected TextView description;
        @BindView(R.id.fragment_payment_paylib_p2p_discover_title)
        protected TextView title;

        public ScreenSlidePageFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_payment_paylib_p2p_discover_template, container, false);

            mUnbinder = ButterKnife.bind((Object) this, rootView);

            pos = getArguments().getInt(VIEW_PAGER_POSITION);
            // Three content sets: not eligible gives one fixed slide with a title; eligible and
            // enrolled gives three slides with no title text set; eligible and not enrolled gives
            // two titled slides.
            if (!getArguments().getBoolean(IS_ELIGIBLE_VAD)) {
                // Client not eligible to VAD
                title.setVisibility(View.VISIBLE);
                title.setText(R.string.payment_paylib_p2p_discover_fragment_not_enrolled_title_2);
                setTextAndImageResource(R.drawable.ic_paylib_entre_amis_decouverte_bis, R.string.payment_paylib_p2p_discover_fragment_not_eligible_description);
            }
            else {
                // Position 1 and 2 pick their own image and text; 0 and any other value fall back
                // to the first slide.
                if (getArguments().getBoolean(IS_ENROLLED_VAD)) {
                    // Client already enrolled to VAD
                    switch (pos) {
                        case 1:
                            setTextAndImageResource(R.drawable.ic_paylib_entre_amis_reception_bis, R.string.payment_paylib_p2p_discover_fragment_not_enrolled_description_2);
                            break;
                        case 2:
                            setTextAndImageResource(R.drawable.ic_paylib_entre_amis_confirmation_copy, R.string.payment_paylib_p2p_discover_fragment_not_enrolled_description_3);
                            break;
                        case 0:
                        default:
                            setTextAndImageResource(R.drawable.ic_paylib_entre_amis_contact_bis, R.string.payment_paylib_p2p_discover_fragment_not_enrolled_description_1);
                            break;
                    }
                }
                else {
                    // Client not yet enrolled to VAD
                    title.setVisibility(View.VISIBLE);
                    // For example pos 2, which the two-page adapter does not produce, would reuse
                    // slide 0's image and description without setting a title string.
                    switch (pos) {
                        case 0:
                            title.setText(R.string.payment_paylib_p2p_discover_fragment_not_enrolled_title_1);
                            setTextAndImageResource(R.drawable.ic_paylib_entre_amis_securite_bis, R.string.payment_paylib_p2p_discover_fragment_not_enrolled_description_4);
                            break;

                        case 1:
                            title.setText(R.string.payment_paylib_p2p_discover_fragment_not_enrolled_title_2);
                            setTextAndImageResource(R.drawable.ic_paylib_entre_amis_decouverte_bis, R.string.payment_paylib_p2p_discover_fragment_not_enrolled_description_5);
                            break;

                        default:
                            setTextAndImageResource(R.drawable.ic_paylib_entre_amis_securite_bis, R.string.payment_paylib_p2p_discover_fragment_not_enrolled_description_4);
                    }
                }
            }
            return rootView;
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            // Nulls the bound views so the destroyed view hierarchy is not kept by this fragment.
            mUnbinder.unbind();
        }

        /**
         * Uses getText so any styling in the string resource is kept, unlike getString.
         */
        private void setTextAndImageResource(int imageResource, int textRes) {
            image.setImageResource(imageResource);
            description.setText(getText(textRes));
        }
    }

    /**
     * Inner non-static class because getItem reads the enclosing fragment's isEnrolledVAD and
     * isEligibileVAD fields.
     */
    private class ScreenSlidePagerAdapter extends FragmentPagerAdapter {
        private int pageNumber;

        public ScreenSlidePagerAdapter(FragmentManager fm, boolean isEnrolledVAD, boolean isEligibileVAD) {
            super(fm);

            // Slide count by case: not eligible gives 1, eligible and enrolled gives 3, eligible
            // and not enrolled gives 2.
            if (!isEligibileVAD) {
                // Client not eligible, one slide.
                pageNumber = 1;
            }
            else {
                if (isEnrolledVAD) {
                    // Client already enrolled, three slides
                    pageNumber = 3;
                }
                else {
                    // Client not yet enrolled, two slides
                    pageNumber = 2;
                }
            }
        }

        @Override
        public int getCount() {
            return pageNumber;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment exists yet for the position in
            // the manager, so each page gets a new fragment with its own arguments.
            Bundle bundle = new Bundle();
            bundle.putInt(VIEW_PAGER_POSITION, position);
            bundle.putBoolean(IS_ENROLLED_VAD, isEnrolledVAD);
            bundle.putBoolean(IS_ELIGIBLE_VAD, isEligibileVAD);
            final Fragment fragment = new ScreenSlidePageFragment();
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
