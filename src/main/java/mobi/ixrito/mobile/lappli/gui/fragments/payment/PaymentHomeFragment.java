/*
 * Builds the payment home screen, whose set of Paylib service entries depends on the customer's
 * eligibility and enrollment. Each onResume shows a loading dialog and sends an eligibility
 * request with this fragment as listener. When the answer arrives, checkResponseType reads its "O"
 * flags, picks one of four setup methods to show or hide the bound views, and fetches pending
 * transactions through the Paylib SDK when the customer is enrolled in either service. Clicks are
 * forwarded to the hosting activity through PaymentHomeFragmentCallbacks. Results from the
 * settings flow set static flags that the next onResume reads to show a strip message.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alremex.bfi.wta.protocol.common.SdkCommonResponse;
import com.alremex.bfi.wta.protocol.exceptions.WTAHighException;
import com.microsoft.azure.engagement.EngagementAgent;

import java.util.ArrayList;
import java.util.List;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.builders.DialogFragmentBuilder;
import mobi.ixrito.mobile.lappli.gui.customs.sgbuttons.SgButton;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;
import mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.entities.JSPopupButtonEntity;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.PopupV2DialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.PopupV2IconEnum;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments._components.AbstractDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.setting.SettingPaylibP2PFragment;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.payment.DeviceStateChecker;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.caracteristiquesPaylib.CaracteristiquesPaylibEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.eligibilitePaylib.EligibilitePaylibResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.eligibilitePaylib.EligibilitePaylibService;

import paylib.PaylibManager;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.service.AbstractService;

/**
 * Home screen presenting the Paylib services available to the customer.
 */
public class PaymentHomeFragment extends AbstractSgFragment implements ServiceListener, PopupV2DialogFragment.TwoButtonsDialogCallbacksV2 {

    /**
     * Request code checked when a result comes back to this fragment
     */
    public static final int TARGET_FRAGMENT_SETTINGS_REQUEST_CODE = 0;

    /**
     * Result extra telling to show the strip message after the registration process
     */
    public static final String EXTRA_KEY_SHOW_STRIP_MESSAGE = "EXTRA_KEY_SHOW_STRIP_MESSAGE";

    /**
     * Result extra telling to show the strip message after the deactivate process
     */
    public static final String EXTRA_KEY_SHOW_STRIP_DEACTIVATE_MESSAGE = "EXTRA_KEY_SHOW_STRIP_DEACTIVATE_MESSAGE";

    /**
     * Paylib request button
     */
    @BindView(R.id.fragment_payment_paylib_button)
    protected SgButton paylibButton;

    /**
     * Paylib P2P history button
     */
    @BindView(R.id.fragment_payment_paylib_p2p_history_button)
    protected SgButton paylibP2PHistoryButton;

    /**
     * Paylib button shown to full P2P users
     */
    @BindView(R.id.fragment_payment_paylib_button_P2P_full)
    protected SgButton paylibButtonFullP2P;
    /**
     * Button to access paylib p2p new transfer
     */
    @BindView(R.id.fragment_payment_paylib_p2p_new_transfer_button)
    protected SgButton paylibP2PNewTransferButton;

    /**
     * Receive with Paylib button
     */
    @BindView(R.id.fragment_payment_receive_paylib_button)
    protected SgButton receivePaylibButton;

    /**
     * PSC button
     */
    @BindView(R.id.fragment_payment_psc_button)
    protected SgButton pscButton;

    /**
     * Discover Paylib button
     */
    @BindView(R.id.fragment_payment_discover_button)
    protected SgButton discoverButton;

    /**
     * Settings button
     */
    @BindView(R.id.fragment_payment_settings_button)
    protected SgButton settingsButton;

    /**
     * New services label
     */
    @BindView(R.id.fragment_payment_paylib_discover_description_textview_part1)
    protected TextView newServicesTextView;

    /**
     * Description label
     */
    @BindView(R.id.fragment_payment_presentation)
    protected TextView descriptionTextView;

    /**
     * After card reception label
     */
    @BindView(R.id.fragment_payment_after_card_reception_tv)
    protected TextView afterCardReceptionTextView;

    /**
     * Scrollview
     */
    @BindView(R.id.fragment_payment_list_view)
    protected ScrollView scrollView;

    /**
     * Separator
     */
    @BindView(R.id.fragment_payment_discover_new_services_tv)
    protected TextView separatorTextView;

    /**
     * Bubble showing the number of pending transactions
     */
    @BindView(R.id.fragment_payment_pass_bubble_textview)
    protected TextView bubblePaylib;

    /**
     * Group that display or not the discover Paylib block
     */
    @BindView(R.id.fragment_payment_discover_group)
    protected Group discoverGroup;

    /**
     * Group that display the strip message @see #activationService
     */
    @BindView(R.id.fragment_payment_strip_group)
    protected Group stripGroup;

    /**
     * Text view that contains the value "Activé / désactivé"
     */
    @BindView(R.id.fragment_paylib_p2p_desactive_wallet_success_fake_strip_tv)
    protected TextView activationService;

    /**
     * Eligibility response
     */
    private EligibilitePaylibResponse eligibiliteP2PResponse;

    /**
     * Enrollment status used to show/hide buttons & text views
     */
    private SettingPaylibP2PFragment.EnrollmentStatus enrollmentStatus;

    /**
     * PSC installed on the device
     */
    private boolean isPscInstalled;

    /**
     * If user subscribe to VAD service
     */
    private boolean isVADEnrolled;

    /**
     * Is user subscribe to p2p service
     */
    private boolean isP2PEnrolled;

    /**
     * Is user can access VAD/P2P sign up
     */
    private boolean isEligibleVAD;

    /**
     * Device able to use PSC
     */
    private boolean isPscDevice;

    private boolean isPscCaracteristiquesPeps;

    private CaracteristiquesPaylibEntity pepsCarte;

    /**
     * Is user is annuaire
     */
    private boolean isAnnuaire;

    /**
     * Show the enrollment strip message on next resume
     */
    private static boolean showStripGroup = false;

    /**
     * Enrollment came from annuaire
     */
    private static boolean isInscriptionAnnuaire = false;

    /**
     * Show the deactivate strip message on next resume
     */
    private static boolean showStripGroupForDeactivateService = false;


    /**
     * Dummy callbacks used when fragment is not attached
     * to a callback object so we do not face any NPE
     */
    private static PaymentHomeFragmentCallbacks dummyCallbacks = new PaymentHomeFragmentCallbacks() {
        @Override
        public void onPassSecurity3DSOperations() {
            // Dummy

        }

        @Override
        public void onDiscoverPassSecurity() {
            // Dummy
        }

        @Override
        public void onDiscoverPaylibP2P(EligibilitePaylibResponse eligibiliteP2PResponse) {
            // Dummy
        }

        @Override
        public void onDiscoverPaylibPsc() {
            // Dummy
        }

        @Override
        public void onPaylibP2PNewTransfer() {
            // Dummy
        }

        @Override
        public void onSetting(SettingPaylibP2PFragment.EnrollmentStatus enrollmentStatus, EligibilitePaylibResponse eligibilityResponse, AbstractSgFragment targetFragment) {
            // Dummy
        }

        @Override
        public void onPaylibP2PHistory() {
            // Dummy
        }

        @Override
        public void onPaylibPsc() {
            // Dummy
        }

        @Override
        public void onPaylibRequest() {
            // Dummy
        }

    };

    /**
     * Callbacks attached
     */
    private PaymentHomeFragmentCallbacks callbacks = dummyCallbacks;

    private Unbinder unbinder;

    /*
     * *****************************************************
     * Fragment lifecycle
     * *****************************************************
     */

    @Override
    public void onDestroyView() {
        // The parent's teardown runs first, then the pending subscription is dropped, then the
        // views are released, so no transaction result can write to bubblePaylib after unbinding.
        super.onDestroyView();
        // Drops the pending-operations count that would fill the views (a home left for its settings).
        disposableManager.clear();
        // After this the bound view fields must not be touched; the getView() check in
        // onServiceFinishWithSuccess keeps a late eligibility answer from reaching the setup
        // methods.
        unbinder.unbind();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement PaymentHomeFragmentCallbacks, so a wrong host fails at attach
        // time instead of on the first click.
        if (!(activity instanceof PaymentHomeFragmentCallbacks)) {
            throw new IllegalStateException("Hosting activity must implements fragment callbacks");
        }
        // Every click handler below calls through this field, so the activity receives all
        // navigation requests while the fragment is attached.
        callbacks = (PaymentHomeFragmentCallbacks) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Restores the no-op callbacks, so a click that arrives after detaching reaches no
        // activity.
        callbacks = dummyCallbacks;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both device checks run once per fragment creation, not on each resume. With no context
        // both stay false; setupHCE then hides the PSC button unless it is already installed, and
        // onPscClicked sends the user to discovery.
        isPscDevice = getContext() != null && DeviceStateChecker.isPscDevice(getContext());
        isPscInstalled = getContext() != null && DeviceStateChecker.isPscInstalled(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_payment_home, container, false);
        // Binds each @BindView field to views of rootView; these fields are only usable from here
        // until onDestroyView unbinds them.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result carrying the settings request code is handled. The info popups
        // opened in onDiscoverPaylibClicked are registered with this same request code.
        if (Activity.RESULT_OK == resultCode && TARGET_FRAGMENT_SETTINGS_REQUEST_CODE == requestCode) {
            // The registration extra wins: when it is true, the deactivate extra is never read.
            // Example: both extras true sets only showStripGroup, and the next onResume shows the
            // enrollment strip.
            boolean showStripMessage = data.getBooleanExtra(EXTRA_KEY_SHOW_STRIP_MESSAGE, false);
            if (showStripMessage) {
                showStripGroup = true;
                // isInscriptionAnnuaire is only ever set to true here and is not cleared anywhere
                // in this class. Being static, it is shared by every instance of this fragment.
                boolean isAnnuaire = data.getBooleanExtra("EXTRA_KEY_LAUNCH_ANNUAIRE_ENROLLMENT", false);
                if (isAnnuaire)
                    isInscriptionAnnuaire = true;
            } else {
                boolean showDeactiavteMessage = data.getBooleanExtra(EXTRA_KEY_SHOW_STRIP_DEACTIVATE_MESSAGE, false);
                if (showDeactiavteMessage) {
                    showStripGroupForDeactivateService = true;
                } else {
                    // Neither extra is set, so any enrollment strip still pending from an earlier
                    // result is cancelled before the next resume.
                    showStripGroup = false;
                }
            }
        }
    }

    /**
     * The basic Paylib button and its full-P2P variant are bound to the same handler and open the
     * same request flow.
     */
    @OnClick({R.id.fragment_payment_paylib_button, R.id.fragment_payment_paylib_button_P2P_full})
    public void onPaylibClicked() {
        callbacks.onPaylibRequest();
    }

    @OnClick(R.id.fragment_payment_psc_button)
    public void onPscClicked() {
        // isPscInstalled comes from onCreate, so an install made while this fragment exists is
        // only seen by a new instance of the fragment.
        if (isPscInstalled) {
            callbacks.onPaylibPsc();
        } else {
            callbacks.onDiscoverPaylibPsc();
        }
    }

    @OnClick(R.id.fragment_payment_paylib_p2p_history_button)
    public void onP2PHistoryClicked() {
        // Only the enrolled branch tags a page view. A non-enrolled user goes to discovery with
        // the latest eligibility response, which stays null until checkResponseType first stores
        // one.
        if (isP2PEnrolled) {
            callbacks.onPaylibP2PHistory();
            StatisticHelper.generatePageTag(NavigationSectionEnum.PAYMENT.getStatisticLevel2Index(),
                    getString(R.string.tag_commander_mes_paiements), getString(R.string.tag_commander_paylib_entre_amis_page_name));
        } else {
            callbacks.onDiscoverPaylibP2P(eligibiliteP2PResponse);
        }

    }

    @OnClick(R.id.fragment_payment_paylib_p2p_new_transfer_button)
    public void onP2PNewTransferClicked() {
        // The same click is tagged in both branches.
        StatisticHelper.generateClickActionTag(NavigationSectionEnum.PAYMENT.getStatisticLevel2Index(),
                StatisticHelper.getFormattedTag("MakePaylibTransferP2P"));
        // Same routing rule as the history button: enrolled users go straight to a new transfer,
        // everyone else to P2P discovery.
        if (isP2PEnrolled) {
            callbacks.onPaylibP2PNewTransfer();
        } else {
            callbacks.onDiscoverPaylibP2P(eligibiliteP2PResponse);
        }
    }

    @OnClick(R.id.fragment_payment_settings_button)
    public void goToSetting() {
        // Passes this fragment so the settings flow can address its result here. enrollmentStatus
        // holds whatever the last setup method stored. setupNotEligibleView and setupNotEnrollView
        // store it only for annuaire users, which are the only cases where they show this button.
        callbacks.onSetting(enrollmentStatus, eligibiliteP2PResponse, this);
    }

    @OnClick(R.id.fragment_payment_receive_paylib_button)
    public void onReceivePaylibClicked() {
        // setupNotEligibleView shows this button only for users outside the annuaire, and it leads
        // to the same P2P discovery flow that the discover button opens for eligible users.
        callbacks.onDiscoverPaylibP2P(eligibiliteP2PResponse);
    }

    @OnClick(R.id.fragment_payment_discover_button)
    public void onDiscoverPaylibClicked() {
        //Depending on status of the customer, show different CTA
        if (isEligibleVAD) {
            // Eligible users go to discovery whether or not they are enrolled; in the shown
            // layouts the discover button is visible only in the two not-enrolled setups.
            callbacks.onDiscoverPaylibP2P(eligibiliteP2PResponse);
        } else {
            // A user who is not eligible only gets an information popup with one OK button;
            // annuaire membership selects its message and whether a page view is tagged.
            if (isAnnuaire) {
                List<JSPopupButtonEntity> buttonsList = new ArrayList<>();
                // The button's tag is delivered to onPopupV2ButtonPressed, which does nothing with
                // it, so the popup only closes.
                buttonsList.add(new JSPopupButtonEntity(getString(R.string.default_ok), "G"));
                AbstractDialogFragment dialog = PopupV2DialogFragment.newInstance(DialogFragmentBuilder.STYLE_INFO, PopupV2IconEnum.INFO_ICON.getIconName(), getString(R.string.payment_p2p_popin), buttonsList, true, null, "300");
                // The popup is given this fragment as its target, with the settings request code
                // used in onActivityResult.
                dialog.setTargetFragment(this, TARGET_FRAGMENT_SETTINGS_REQUEST_CODE);
                dialog.show(getFragmentManager(), getClass().getSimpleName());
                // Only the annuaire popup records a page view; the popup for users outside the
                // annuaire is shown without a statistics tag.
                StatisticHelper.generatePageTag(NavigationSectionEnum.PAYMENT.getStatisticLevel2Index(),
                        StatisticHelper.getFormattedTag("PaylibPopinIncompatibleCardScreen"));
            } else {
                List<JSPopupButtonEntity> buttonsList = new ArrayList<>();
                buttonsList.add(new JSPopupButtonEntity(getString(R.string.default_ok), "G"));
                final AbstractDialogFragment dialog = PopupV2DialogFragment.newInstance(DialogFragmentBuilder.STYLE_INFO, PopupV2IconEnum.INFO_ICON.getIconName(), getString(R.string.paylib_p2p_enrollment_no_card_annuaire), buttonsList, true, null, "250");
                dialog.setTargetFragment(this, TARGET_FRAGMENT_SETTINGS_REQUEST_CODE);
                dialog.show(getFragmentManager(), getClass().getSimpleName());
            }

        }

    }

    /*
     * *****************************************************
     * Implements Dialog Callbacks
     * *****************************************************
     */

    @Override
    public void onPopupV2ButtonPressed(String idTag, int popupId) {

    }

    @Override
    public void onCrossClicked(int id) {

    }

    /*
     * *****************************************************
     * Event Callbacks
     * *****************************************************
     */

    @Override
    public void onEvent(Object event) {
        super.onEvent(event);

    }

    @Override
    public void onResume() {
        // The page view is tagged on every resume, including each return from settings, transfer
        // or history screens.
        super.onResume();
        final FragmentActivity activity = getActivity();
        StatisticHelper.generatePageTag(NavigationSectionEnum.PAYMENT.getStatisticLevel2Index(),
                getString(R.string.tag_commander_mes_paiements), getString(R.string.tag_commander_accueil));
        // This dialog is closed by onServiceFinishWithException, by checkResponseType when no
        // transaction fetch follows, or by either handler of the transaction fetch.
        showLoadingDialog();
        // The eligibility request is sent again on every resume; its answer reaches
        // onServiceFinishWithSuccess or onServiceFinishWithException and decides the layout.
        new EligibilitePaylibService(this, Boolean.FALSE, false, false, false).commit();
        activity.setTitle(activity.getString(R.string.payment_home_fragment_title));
        // Paired with endActivity in onPause, so the engagement session covers the time this
        // screen is in the foreground.
        EngagementAgent.getInstance(activity).startActivity(activity, getString(R.string.azure_activity_payment), null);
        LogHelper.logInfo("azure activity started with tag : " + getString(R.string.azure_activity_payment));
        // The enrollment strip takes priority over the deactivate strip. Example: after a
        // registration result, showStripGroup is true, the strip is shown and isAnnuaire is set to
        // true until the eligibility answer overwrites it in checkResponseType. The success text
        // is only set when isInscriptionAnnuaire is true; otherwise the strip keeps its current
        // text.
        if (showStripGroup) {
            isAnnuaire = true;
            stripGroup.setVisibility(View.VISIBLE);
            if (isInscriptionAnnuaire)
                activationService.setText(R.string.paylib_p2p_enrollment_success_strip_message);
        } else if (showStripGroupForDeactivateService) {
            // Cleared as soon as it is read, so each deactivation result shows its strip on one
            // resume only.
            showStripGroupForDeactivateService = false;
            stripGroup.setVisibility(View.VISIBLE);
            activationService.setText(R.string.paylib_p2p_setting_desactive);
        } else {
            stripGroup.setVisibility(View.GONE);
        }
        // The enrollment flag is cleared after the check on every resume, so a registration result
        // shows its strip only once.
        showStripGroup = false;
        // Pops the top entry of the activity's fragment back stack each time this screen resumes.
        activity.getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the engagement session opened in onResume.
        EngagementAgent.getInstance(getActivity()).endActivity();
        LogHelper.logInfo("azure activity stopped");
    }

    /**
     * Asks the Paylib SDK for pending transactions. The request runs on the IO scheduler and its
     * result is delivered on the main thread because it writes to bubblePaylib. The subscription
     * is kept in disposableManager so onDestroyView can drop it. Both the success and the error
     * path end by closing the loading dialog opened in onResume.
     */
    private void getTransactions() {
        disposableManager.add(
                PaylibManager.getInstance().getTransactions(PaylibManager.TransactionStatus.PENDING, false)
                        // For backgroundThread operations
                        .subscribeOn(Schedulers.io())
                        // For UI thread operations
                        .observeOn(AndroidSchedulers.mainThread())
                        // Actions to do on success
                        .subscribe(
                                (SdkCommonResponse result) -> {
                                    // A null or empty list hides the bubble but keeps its space
                                    // (INVISIBLE, not GONE). Example: three pending transactions
                                    // set the text to "3" and show the bubble.
                                    if (result.getSdkTransactionInfosList() != null && !result.getSdkTransactionInfosList().isEmpty()) {
                                        bubblePaylib.setText(Integer.toString(result.getSdkTransactionInfosList().size()));
                                        bubblePaylib.setVisibility(View.VISIBLE);
                                    } else {
                                        bubblePaylib.setVisibility(View.INVISIBLE);
                                    }
                                    hideLoadingDialog();
                                },
                                // Actions to do on failure
                                error -> {
                                    final String tag = this.getClass().getSimpleName();
                                    // The cast requires every error from this stream to be a
                                    // WTAHighException. Any other Throwable would fail inside the error
                                    // handler.
                                    WTAHighException taException = (WTAHighException) error;
                                    // The failure is only logged with the reason code and label;
                                    // the bubble is left as it was.
                                    Log.e(tag, "TA error : " + taException.getraison().getCode() + " " + taException.getraison().getLabel());
                                    hideLoadingDialog();
                                }
                        )
        );}


    @Override
    public void onServiceFinishWithSuccess(AbstractService request, Object result) {
        // A result that arrives after the fragment is removed, or after its view is destroyed, is
        // dropped. The bound views are released by onDestroyView.
        if ((isAdded()) && getView() != null) {
            // Any result type may arrive here; checkResponseType only updates state for an
            // eligibility response.
            checkResponseType(result);
        }
    }

    @Override
    public void onServiceFinishWithException(AbstractService request, Exception ex) {
        // Any failure of the eligibility request only closes the loading dialog. The views keep
        // the state set by the last successful answer, or the layout's defaults on the first
        // request.
        hideLoadingDialog();
    }

    private void checkResponseType(Object result) {
        // Each flag is true only for the exact value "O", so any other value, including null,
        // reads as false.
        if (result instanceof EligibilitePaylibResponse) {
            eligibiliteP2PResponse = (EligibilitePaylibResponse) result;
            isVADEnrolled = "O".equals(eligibiliteP2PResponse.getDonnees().getIsVAD());
            isP2PEnrolled = "O".equals(eligibiliteP2PResponse.getDonnees().getIsP2P());
            isEligibleVAD = "O".equals(eligibiliteP2PResponse.getDonnees().getIsEligibleVAD());
            isAnnuaire = "O".equals(eligibiliteP2PResponse.getDonnees().getIsAnnuaire());
            // Layout choice: not eligible goes to setupNotEligibleView; eligible and P2P enrolled
            // goes to setupP2PView even if VAD is also enrolled; eligible with VAD only goes to
            // setupVADView; eligible with neither goes to setupNotEnrollView. Example: eligible
            // "O", P2P "O", VAD "O" gives the P2P layout.
            if (isEligibleVAD) {
                if (isP2PEnrolled) {
                    setupP2PView();
                } else if (isVADEnrolled) {
                    setupVADView();
                } else {
                    setupNotEnrollView(isAnnuaire);
                }
            } else {
                setupNotEligibleView(isAnnuaire);
            }

            // The transaction fetch runs whenever either enrollment flag is set, whichever layout
            // was chosen, and that fetch then closes the loading dialog itself.
            if (isVADEnrolled || isP2PEnrolled) {
                getTransactions();
            } else {
                hideLoadingDialog();
            }
        } else {
            // A refusal, which the eligibility service hands on as its result, ends the loading too.
            hideLoadingDialog();
        }
    }

    /*
     * *****************************************************
     * Private callbacks
     * *****************************************************
     */

    /**
     * Allow user to activate hce
     */
    private void setupHCE() {
        // An installed PSC always shows the button whatever the server answered; in that branch
        // the separator keeps the visibility the calling setup method gave it.
        if (isPscInstalled) {
            pscButton.setVisibility(View.VISIBLE);
        } else {
            // Otherwise the button needs a PSC-capable device and a server PSC flag other than
            // "N". A null flag counts as allowed, since "N".equals(null) is false.
            if (!"N".equals(eligibiliteP2PResponse.getDonnees().getIsPSC()) && isPscDevice) {
                pscButton.setVisibility(View.VISIBLE);
                separatorTextView.setVisibility(View.VISIBLE);
            } else {
                pscButton.setVisibility(View.GONE);
                separatorTextView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Layout when user is not eligible
     *
     * @param isAnnuaire is user in annuaire
     */
    private void setupNotEligibleView(boolean isAnnuaire) {
        // Hides every service entry, then shows the card-reception text and the discover button,
        // and anchors the button below that text by changing its constraint.
        paylibButton.setVisibility(View.GONE);
        paylibP2PNewTransferButton.setVisibility(View.GONE);
        paylibP2PHistoryButton.setVisibility(View.GONE);
        pscButton.setVisibility(View.GONE);
        settingsButton.setVisibility(View.GONE);
        newServicesTextView.setVisibility(View.GONE);
        discoverGroup.setVisibility(View.GONE);
        receivePaylibButton.setVisibility(View.GONE);
        separatorTextView.setVisibility(View.GONE);
        afterCardReceptionTextView.setVisibility(View.VISIBLE);
        discoverButton.setVisibility(View.VISIBLE);
        ((ConstraintLayout.LayoutParams) discoverButton.getLayoutParams()).topToBottom = R.id.fragment_payment_after_card_reception_tv;
        discoverButton.requestLayout();
        // Annuaire users keep a settings entry with the consent subtitle, placed under the
        // discover button.
        if (isAnnuaire) {//Client B non eligible, user in annuaire
            enrollmentStatus = SettingPaylibP2PFragment.EnrollmentStatus.ANNUAIRE;
            settingsButton.setVisibility(View.VISIBLE);
            settingsButton.setSubTitle(getString(R.string.payment_home_settings_subtitle_consentement));
            ((ConstraintLayout.LayoutParams) settingsButton.getLayoutParams()).topToBottom = R.id.fragment_payment_discover_button;
            settingsButton.requestLayout();
        } else {//client non eligible, not in annuaire
            // Users outside the annuaire get the receive button instead, and the card-reception
            // text is moved below it; no enrollmentStatus is stored in this branch.
            receivePaylibButton.setVisibility(View.VISIBLE);
            ((ConstraintLayout.LayoutParams) afterCardReceptionTextView.getLayoutParams()).topToBottom = R.id.fragment_payment_receive_paylib_button;
            afterCardReceptionTextView.requestLayout();
        }
        StatisticHelper.generatePageTag(NavigationSectionEnum.PAYMENT.getStatisticLevel2Index(),
                StatisticHelper.getFormattedTag("PaylibPaymentHomeScreen"));
    }

    /**
     * Layout when user is eligible but not enrolled
     *
     * @param isAnnuaire is user in annuaire
     */
    private void setupNotEnrollView(boolean isAnnuaire) {
        // Eligible but not enrolled: the discover group and button are shown and every service
        // entry is hidden, unlike setupNotEligibleView, which hides the discover group.
        paylibButton.setVisibility(View.GONE);
        paylibP2PNewTransferButton.setVisibility(View.GONE);
        paylibP2PHistoryButton.setVisibility(View.GONE);
        pscButton.setVisibility(View.GONE);
        newServicesTextView.setVisibility(View.GONE);
        afterCardReceptionTextView.setVisibility(View.GONE);
        receivePaylibButton.setVisibility(View.GONE);
        separatorTextView.setVisibility(View.GONE);
        discoverGroup.setVisibility(View.VISIBLE);
        discoverButton.setVisibility(View.VISIBLE);
        // The same annuaire rule as in setupNotEligibleView: a consent settings entry under the
        // discover button and the ANNUAIRE status.
        if (isAnnuaire) {
            enrollmentStatus = SettingPaylibP2PFragment.EnrollmentStatus.ANNUAIRE;
            settingsButton.setVisibility(View.VISIBLE);
            settingsButton.setSubTitle(getString(R.string.payment_home_settings_subtitle_consentement));
            ((ConstraintLayout.LayoutParams) settingsButton.getLayoutParams()).topToBottom = R.id.fragment_payment_discover_button;
            settingsButton.requestLayout();
        } else {//not in annuaire
            // Users outside the annuaire get no settings entry, so goToSetting cannot be reached
            // and enrollmentStatus keeps its earlier value.
            settingsButton.setVisibility(View.GONE);
        }
        StatisticHelper.generatePageTag(NavigationSectionEnum.PAYMENT.getStatisticLevel2Index(),
                StatisticHelper.getFormattedTag("PaylibPaymentHomeScreen"));
    }

    /**
     * Layout when user is enrolled in VAD
     */
    private void setupVADView() {
        // The VAD status is what goToSetting passes to the settings flow while this layout is
        // shown.
        enrollmentStatus = SettingPaylibP2PFragment.EnrollmentStatus.VAD;
        discoverGroup.setVisibility(View.GONE);
        discoverButton.setVisibility(View.GONE);
        afterCardReceptionTextView.setVisibility(View.GONE);
        receivePaylibButton.setVisibility(View.GONE);
        // The separator is shown here, but setupHCE may hide it again when the device cannot use
        // PSC.
        separatorTextView.setVisibility(View.VISIBLE);
        paylibButton.setVisibility(View.VISIBLE);
        paylibP2PNewTransferButton.setVisibility(View.VISIBLE);
        paylibP2PNewTransferButton.setSubTitle(getString(R.string.payment_home_paylib_p2p_new_transfer_subtitle_discover));
        paylibP2PHistoryButton.setVisibility(View.GONE);
        // The PSC button is first made visible, then setupHCE keeps or hides it based on the
        // device and server flags.
        pscButton.setVisibility(View.VISIBLE);
        settingsButton.setVisibility(View.VISIBLE);
        newServicesTextView.setVisibility(View.VISIBLE);
        setupHCE();
        StatisticHelper.generatePageTag(NavigationSectionEnum.PAYMENT.getStatisticLevel2Index(),
                StatisticHelper.getFormattedTag("PaylibPaymentHomeScreen"));
    }

    /**
     * Layout when user is enrolled in P2P
     */
    private void setupP2PView() {
        // The P2P status is what goToSetting passes to the settings flow while this layout is
        // shown.
        enrollmentStatus = SettingPaylibP2PFragment.EnrollmentStatus.P2P;
        newServicesTextView.setVisibility(View.GONE);
        discoverGroup.setVisibility(View.GONE);
        discoverButton.setVisibility(View.GONE);
        afterCardReceptionTextView.setVisibility(View.GONE);
        receivePaylibButton.setVisibility(View.GONE);
        separatorTextView.setVisibility(View.GONE);
        // The full-P2P variant of the Paylib button is used here; setupVADView shows paylibButton
        // instead.
        paylibButtonFullP2P.setVisibility(View.VISIBLE);
        paylibP2PNewTransferButton.setVisibility(View.VISIBLE);
        paylibP2PNewTransferButton.setSubTitle(getString(R.string.payment_home_paylib_p2p_new_transfer_subtitle_discover));
        // History is only offered in this layout; other layouts hide it, and its click handler
        // sends non-enrolled users to discovery.
        paylibP2PHistoryButton.setVisibility(View.VISIBLE);
        paylibP2PHistoryButton.setSubTitle(getString(R.string.payment_home_paylib_p2p_history_subtitle_discover));
        pscButton.setVisibility(View.VISIBLE);
        settingsButton.setVisibility(View.VISIBLE);
        // The same PSC rule as in the VAD layout applies; the separator hidden above can only be
        // shown again by setupHCE.
        setupHCE();
        StatisticHelper.generatePageTag(NavigationSectionEnum.PAYMENT.getStatisticLevel2Index(),
                StatisticHelper.getFormattedTag("PaylibPaymentHomeScreen"));
    }

    /*
     * *****************************************************
     * Inner types
     * *****************************************************
     */

    /**
     * Callbacks exposed for client of the fragment.
     */
    public interface PaymentHomeFragmentCallbacks {
        void onPassSecurity3DSOperations();

        void onDiscoverPassSecurity();

        /**
         * Redirect customer to discover Paylib P2P
         *
         * @param eligiblyResponse - is a VAD/P2P user in order to know which view to show
         */
        void onDiscoverPaylibP2P(EligibilitePaylibResponse eligiblyResponse);

        /**
         * Redirect customer to discover Paylib PSC
         */
        void onDiscoverPaylibPsc();

        /**
         * Go to Paylib P2P transfer
         */
        void onPaylibP2PNewTransfer();

        /**
         * Go to Paylib P2P setting
         */
        void onSetting(SettingPaylibP2PFragment.EnrollmentStatus enrollmentStatus, EligibilitePaylibResponse eligibilityResponse, AbstractSgFragment fragment);

        /**
         * Go to Paylib P2P history
         */
        void onPaylibP2PHistory();

        /**
         * Link user to HCE activation
         */
        void onPaylibPsc();

        /**
         * Go to Paylib request
         */
        void onPaylibRequest();
    }

}
