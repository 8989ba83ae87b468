/*
 * Shows the confirmation screen after a Paylib enrollment or settings change, and passes button
 * taps to the hosting activity through Callbacks. onAttach requires the host to implement
 * Callbacks, and onDetach swaps in a no-op version. When the host is not a
 * PaymentPaylibSettingsActivity, onCreateView also checks PSC eligibility. That check chains two
 * requests: SbmUrlsService fetches the URL list, and only a PSC entry there leads to a
 * CaracteristiquesPaylibService call, whose answer shows or hides mPscLl. onResume starts an
 * engagement activity tag chosen by host type, and onPause ends it.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.payment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;

import com.microsoft.azure.engagement.EngagementAgent;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;
import mobi.ixrito.mobile.lappli.gui.activities.payment.paylib.PaymentPaylibEnrollActivity;
import mobi.ixrito.mobile.lappli.gui.activities.payment.paylib.PaymentPaylibSettingsActivity;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.helpers.TerminalHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.caracteristiquesPaylib.CaracteristiquesPaylibEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.caracteristiquesPaylib.CaracteristiquesPaylibResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.caracteristiquesPaylib.CaracteristiquesPaylibService;
import mobi.ixrito.mobile.lappli.services.sasmobile.sbmMob.mob.SbmUrlsResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.sbmMob.mob.SbmUrlsService;
import mobi.ixrito.mobile.lappli.services.sasmobile.sbmMob.mob.SbmUrlsServicesEntity;

/**
 * Fragment ecran succes Paylib
 * Cet ecran affiche les donnée de réussite de lenrolement ainsi que le choix des carte possible
 */
public class PaymentPaylibEnrollSuccessFragment extends AbstractSgFragment implements View.OnClickListener {

    private TextView mInfoTv;
    private TextView mSuccessTv;
    // Activity Callbacks
    private Callbacks mCallbacks = PaymentPaylibEnrollSuccessFragment.sDummyCallbacks;

    /**
     * Created on the first eligibility check that finds a PSC URL and reused afterwards, so its
     * listener is built only once per fragment instance.
     */
    private CaracteristiquesPaylibService mCaracteristiquesService;

    /**
     * Block that offers PSC enrollment. It is shown only after an "ok" eligibility answer and
     * hidden when there is no network, no PSC URL, a failed request or a non-eligible wallet.
     */
    private LinearLayout mPscLl;

    /**
     * Interface that must be implements by hosting activity
     */
    public interface Callbacks {

        /**
         * Callback for back on your payment button
         */
        void onPaylibHome();

        /**
         * Call back for new payment
         */
        void onPaylibPayment();

        /**
         * Call back for psc enrollment
         */
        void onPaylibPsc();
    }

    /**
     * A dummy implementation of the {@link Callbacks} interface that does
     * nothing. Used only when this fragment is not attached to an activity.
     */
    private static Callbacks sDummyCallbacks = new Callbacks() {

        @Override
        public void onPaylibHome() {
            // nothing to do

        }

        @Override
        public void onPaylibPayment() {
            // nothing to do
        }

        @Override
        public void onPaylibPsc() {
            // nothing to do

        }
    };

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // Activities containing this fragment must implement its callbacks.
        if (!(activity instanceof Callbacks)) {
            // Failing here exposes a misconfigured host at attach time rather than on the first
            // button tap.
            throw new IllegalStateException("Hosting activity must implements fragment callbacks");
        }

        // Kept until onDetach, so button taps reach the real host only while the fragment is
        // attached.
        this.mCallbacks = (Callbacks) activity;
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(final View v) {

        // Two ids lead to the same onPaylibPayment call: the card button and the refusal button of
        // the PSC offer. Ids without a case are ignored.
        switch (v.getId()) {
            case R.id.fragment_payment_success_home_bt:
                this.mCallbacks.onPaylibHome();
                break;
            case R.id.fragment_payment_success_card_bt:
                this.mCallbacks.onPaylibPayment();
                break;
            case R.id.fragment_payment_psc_discover_button:
                this.mCallbacks.onPaylibPsc();
                break;
            case R.id.fragment_payment_psc_discover_no_button:
                this.mCallbacks.onPaylibPayment();
                break;
            default:
                break;

        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_payment_paylib_enroll_success, container, false);

        this.mInfoTv = (TextView) rootView.findViewById(R.id.fragment_payment_success_info_tv);
        this.mSuccessTv = (TextView) rootView.findViewById(R.id.fragment_payment_success_ok_tv);
        mPscLl = (LinearLayout) rootView.findViewById(R.id.fragment_paylib_success_bottom_psc_ll);
        rootView.findViewById(R.id.fragment_payment_success_home_bt).setOnClickListener(this);
        rootView.findViewById(R.id.fragment_payment_success_card_bt).setOnClickListener(this);

        rootView.findViewById(R.id.fragment_payment_psc_discover_button).setOnClickListener(this);

        rootView.findViewById(R.id.fragment_payment_psc_discover_no_button).setOnClickListener(this);

        // A settings host gets the settings texts and skips the PSC check, so mPscLl keeps
        // whatever visibility the layout gives it.
        if (getActivity() instanceof PaymentPaylibSettingsActivity) {
            this.mInfoTv.setText(getString(R.string.payment_success_fragment_setting_tv_info));
            this.mSuccessTv.setText(getString(R.string.payment_success_fragment_setting_tv_ok));
            rootView.findViewById(R.id.fragment_paylib_success_bottom).setVisibility(View.VISIBLE);
        } else {
            this.mInfoTv.setText(getString(R.string.payment_success_fragment_tv_info));
            this.mSuccessTv.setText(getString(R.string.payment_success_fragment_tv_ok));
            rootView.findViewById(R.id.fragment_paylib_success_bottom).setVisibility(View.VISIBLE);

            // Runs last because checkPsc may hide mPscLl, which must already be looked up above.
            checkPsc();

        }

        return rootView;
    }

    /**
     * Check if activation of psc can be send to user or not
     */
    private void checkPsc() {

        // Without a context or a network connection, the PSC block is hidden at once and no
        // request is sent.
        if (getContext() != null && TerminalHelper.isNetworkConnected()) {
            // The PSC address comes with the app's URL list, which is asked for first.
            new SbmUrlsService(new ServiceListener() {
                @Override
                public void onServiceFinishWithSuccess(final AbstractService request, final Object result) {
                    // The URL response can arrive after the fragment has left its activity, so
                    // views are touched only while isAdded(). A result of any other type leaves
                    // the block unchanged.
                    if (isAdded() && result instanceof SbmUrlsResponse) {
                        checkPsc(((SbmUrlsResponse) result).getDonnees().getServiceUrls());
                    }
                }

                @Override
                public void onServiceFinishWithException(final AbstractService request, final Exception exception) {
                    if (isAdded()) {
                        // Failing to load the URL list counts as not eligible.
                        mPscLl.setVisibility(View.GONE);
                    }
                }
            }).commit();
        } else {
            mPscLl.setVisibility(View.GONE);
        }
    }

    private void checkPsc(final SbmUrlsServicesEntity urlsEntity) {
            // Eligibility is asked only when the URL list contains a PSC entry. Otherwise the
            // block is hidden.
            if (urlsEntity != null && urlsEntity.getPsc() != null) {
                // requete paylib caracteristiques
                showLoadingActionBar();
                // The first call creates and sends the service. Later calls re-send the existing
                // service only while its status is COMMITTED; in any other status nothing is sent.
                if (mCaracteristiquesService == null) {
                    this.mCaracteristiquesService = new CaracteristiquesPaylibService(new ServiceListener() {
                        @Override
                        public void onServiceFinishWithException(final AbstractService request, final Exception exception) {
                            hideLoadingActionBar();
                            mPscLl.setVisibility(View.GONE);
                        }

                        @Override
                        public void onServiceFinishWithSuccess(final AbstractService request, final Object result) {
                            hideLoadingActionBar();

                            if (isAdded()) {
                                if (result instanceof CaracteristiquesPaylibResponse) {
                                    final CaracteristiquesPaylibResponse response = (CaracteristiquesPaylibResponse) result;

                                    // A status other than "ok" leaves the block's visibility as it
                                    // was.
                                    if ("ok".equals(response.getCommun().getStatut())) {
                                        final CaracteristiquesPaylibEntity wallet = response.getDonnees();

                                        // All conditions must hold to show the block. For example,
                                        // an "ok" response with reason "new_wallet" hides the
                                        // block even if the wallet reports isEligiblePSC() as
                                        // true.
                                        if (!("new_wallet".equals(response.getCommun().getRaison()))
                                                && wallet != null && wallet.getWallet() != null && wallet.getWallet().isEligiblePSC()) {
                                            mPscLl.setVisibility(View.VISIBLE);
                                        } else {
                                            mPscLl.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }
                        }
                    }, false);
                    mCaracteristiquesService.commit();

                } else if (mCaracteristiquesService.getStatus().equals(AbstractService.BfiRestServiceStatus.COMMITTED)) {
                    mCaracteristiquesService.commit();
                }
            } else {
                // A null entity or a missing PSC URL hides the offer.
                mPscLl.setVisibility(View.GONE);
            }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detaching, taps and late callbacks reach the no-op implementation instead of the
        // former activity.
        this.mCallbacks = PaymentPaylibEnrollSuccessFragment.sDummyCallbacks;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the engagement activity opened in onResume, so every resume has a matching end.
        EngagementAgent.getInstance(getActivity()).endActivity();
        LogHelper.logInfo("azure activity stopped");
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only an enrollment host gets the enrollment title and tag. Any other host, the settings
        // activity included, gets the home title and the deactivation tag.
        if (getActivity() instanceof PaymentPaylibEnrollActivity) {
            getActivity().setTitle(getActivity().getString(R.string.payment_success_fragment_title));
            EngagementAgent.getInstance(getActivity()).startActivity(getActivity(), getString(R.string.azure_activity_paylib_enroll), null);
            LogHelper.logInfo("azure activity started with tag : " + getString(R.string.azure_activity_paylib_enroll));
        } else {
            getActivity().setTitle(getActivity().getString(R.string.payment_paylib_home_fragment_title));
            EngagementAgent.getInstance(getActivity()).startActivity(getActivity(), getString(R.string.azure_activity_paylib_deactivate), null);
            LogHelper.logInfo("azure activity started with tag : " + getString(R.string.azure_activity_paylib_deactivate));
        }
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        // The cast below requires the host to extend AbstractSgActivity; any other host throws
        // ClassCastException here.
        super.onViewCreated(view, savedInstanceState);
        // cacher toujours la progress bar
        ((AbstractSgActivity) getActivity()).setSupportProgressBarIndeterminateVisibility(false);
    }
}
