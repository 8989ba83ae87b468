/*
 * Shows the confirmation screen at the end of the Paylib P2P enrollment and forwards each button
 * click to the hosting activity through Callback. A boolean argument picks between two finish
 * buttons. In the regular case, each onResume starts two service requests and a background thread
 * that waits on a CountDownLatch until both have answered, then decides on the UI thread whether
 * to reveal the PSC button. The service callbacks write the flags and count the latch down, and
 * the waiting thread reads the flags, so mLatch must be in place before the requests are
 * committed.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.transfer.paylibP2P;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;


import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;


import java.util.concurrent.CountDownLatch;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.builders.DialogFragmentBuilder;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.caracteristiquesPaylib.CaracteristiquesPaylibResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.caracteristiquesPaylib.CaracteristiquesPaylibService;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;
import mobi.ixrito.mobile.lappli.payment.DeviceStateChecker;
import mobi.ixrito.mobile.lappli.services.sasmobile.sbmMob.mob.SbmUrlsResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.sbmMob.mob.SbmUrlsService;


/**
 * Confirmation screen shown at the end of the Paylib P2P enrollment.
 */
public class PaylibP2PEnrollmentCompleteFragment extends AbstractSgFragment implements ServiceListener {

    /**
     * Argument key for the flag passed to newInstance; onCreateView reads it back once.
     */
    private static final String EXTRA_KEY_FROM_ANNUAIRE_ENROLLMENT = "EXTRA_KEY_FROM_ANNUAIRE_ENROLLMENT";

    /**
     * Injected by ButterKnife.bind in onCreateView and set back to null by the unbinder in
     * onDetach, so these views are null outside that window.
     */
    @BindView(R.id.paylib_p2p_enrollment_next_button) protected Button finishButton;
    @BindView(R.id.paylib_p2p_enrollment_psc_button) protected Button discoverPscButton;
    @BindView(R.id.paylib_p2p_enrollment_next_button_annuaire) protected Button finishButtonAnnuaire;
    @BindView(R.id.paylib_p2p_enrollment_tv) protected TextView infoTextView;

    private Unbinder unbinder;

    /**
     * Points at the host activity only between onAttach and onDetach; outside that window, clicks
     * go to the no-op implementation and do nothing.
     */
    private Callback mCallbacks = sDummyCallbacks;

    // Define a callback if the activity needs to communicate with the Fragment
    public interface Callback {
        void discoverPsc();
        void goToPaylibP2PHome();
        void goToPaymentHome();
    }

    /**
     * Shared no-op implementation, installed whenever no activity is attached.
     */
    private static Callback sDummyCallbacks = new Callback() {

        @Override
        public void discoverPsc() {
            // do nothing
        }

        @Override
        public void goToPaylibP2PHome() {
            // do nothing
        }

        @Override
        public void goToPaymentHome() {
            // do nothing
        }
    };

    /**
     * The two PSC flags are written by onServiceFinishWithSuccess and read by the UI runnable
     * after the latch opens; both start false, so the button stays hidden unless the responses set
     * them.
     */
    private boolean isPscSbmUrls;
    private boolean isPscCaracteristiquesPeps;
    private boolean launchFromAnnuairePopup;

    /**
     * The flag goes into the arguments bundle, which the framework keeps when it recreates the
     * fragment, so the chosen variant survives recreation.
     */
    public static PaylibP2PEnrollmentCompleteFragment newInstance(final boolean launchedInstantiation) {
        final PaylibP2PEnrollmentCompleteFragment paylibP2PEnrollmentCompleteFragment =
                new PaylibP2PEnrollmentCompleteFragment();

        final Bundle activationInfos = new Bundle();
        activationInfos.putBoolean(EXTRA_KEY_FROM_ANNUAIRE_ENROLLMENT, launchedInstantiation);
        paylibP2PEnrollmentCompleteFragment.setArguments(activationInfos);

        return paylibP2PEnrollmentCompleteFragment;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);

        // Fails at attach time instead of at the first click if the host does not implement
        // Callback.
        if (!(context instanceof Callback)) {
            throw new IllegalStateException("Hosting activity must implements fragment callbacks");
        }
        mCallbacks = (Callback) context;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_paylib_p2p_enrollment_success, container, false);

        unbinder = ButterKnife.bind(this, rootView);

        // Missing arguments count as false, which selects the regular variant.
        launchFromAnnuairePopup =
                getArguments() != null && getArguments().getBoolean(EXTRA_KEY_FROM_ANNUAIRE_ENROLLMENT);

        // Only one of the two finish buttons is made visible here, and the annuaire variant also
        // swaps the info text.
        if (launchFromAnnuairePopup) {
            finishButtonAnnuaire.setVisibility(View.VISIBLE);
            infoTextView.setText(R.string.paylib_p2p_annuaire_success);
        } else {
            finishButton.setVisibility(View.VISIBLE);
        }
        return rootView;
    }

    @OnClick(R.id.paylib_p2p_enrollment_psc_button)
    public void onDiscoverPscClicked() {
        mCallbacks.discoverPsc();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Restores the no-op callbacks before unbinding, so a click or late event after detach
        // does not reach the old activity.
        mCallbacks = sDummyCallbacks;

        if (unbinder != null) {
            unbinder.unbind();
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        getActivity().setTitle(R.string.paylib_p2p_enrollment_confirmation);

        StatisticHelper.generatePageTag(NavigationSectionEnum.TRANSFER.getStatisticLevel2Index(), getString(R.string.tag_commander_paylib_activation), getString(R.string.tag_commander_confirm_enrolment_screen));

        // The PSC check runs only outside the annuaire flow, and again on every resume with a new
        // latch and a new thread.
        if (!launchFromAnnuairePopup) {
            final CountDownLatch latch = new CountDownLatch(2);

            showLoadingDialog();
            // mLatch must be assigned before the two commits; a callback arriving earlier would
            // count down an old or null latch, and this one would never reach zero.
            mLatch = latch;
            new CaracteristiquesPaylibService(this, false).commit();
            new SbmUrlsService(this).commit();

            // Waits for both requests before deciding whether the PSC button is shown
            Thread thread = new Thread() {
                @Override
                public void run() {
                    try {
                        latch.await();
                        // The fragment may be detached by the time the latch opens; getActivity
                        // then returns null and nothing is touched.
                        final Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        // View changes must happen on the main thread, so the visibility decision
                        // is posted there.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                final boolean openOnEmulator =
                                        getContext() != null && DeviceStateChecker.isEmulator(getContext());
                                final boolean debugMode =
                                        getContext() != null && DeviceStateChecker.isDebuggable(getContext());
                                // All four conditions must hold. For example, a release build on a
                                // physical device with a PSC URL but isPscCaracteristiquesPeps
                                // still false keeps the button hidden.
                                if (!openOnEmulator && isPscSbmUrls && !debugMode && isPscCaracteristiquesPeps) {
                                    discoverPscButton.setVisibility(View.VISIBLE);
                                }
                                // Runs whatever the outcome, so the loading dialog always closes
                                // once both requests have answered.
                                hideLoadingDialog();
                            }
                        });

                    } catch (final InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            thread.start();
        }

    }

    /** Counted down once by each of the two requests, whatever their outcome. */
    private CountDownLatch mLatch;

    /**
     * The null check covers callbacks that arrive before any onResume has created a latch.
     */
    private void countDown() {
        if (mLatch != null) {
            mLatch.countDown();
        }
    }

    @Override
    public void onServiceFinishWithSuccess(final AbstractService request, final Object response) {
        // Counts down before the isAdded check, so the latch still opens and the waiting thread
        // finishes even if the fragment was removed meanwhile.
        countDown();
        if (isAdded()) {
            if (response instanceof SbmUrlsResponse) {
                // Set true only when the response carries a non-null PSC URL.
                isPscSbmUrls = ((SbmUrlsResponse) response).getDonnees().getServiceUrls().getPsc() != null;
            } else if (response instanceof CaracteristiquesPaylibResponse) {
                isPscCaracteristiquesPeps = false;
            }
        }
    }

    @Override
    public void onServiceFinishWithException(final AbstractService request, final Exception exception) {
        // A failure also counts down, so the latch opens after two answers of any outcome; the
        // failed request leaves its flag unchanged.
        countDown();
        hideLoadingDialog();
    }


    /**
     * Regular-variant finish button; it goes to the Paylib P2P home.
     */
    @OnClick(R.id.paylib_p2p_enrollment_next_button) public void onNextButtonClicked() {
        mCallbacks.goToPaylibP2PHome();
    }

    /**
     * Annuaire-variant finish button; it goes to the payment home instead.
     */
    @OnClick(R.id.paylib_p2p_enrollment_next_button_annuaire) public void onNextButtonAnnuaireClicked() {
        mCallbacks.goToPaymentHome();
    }

}
