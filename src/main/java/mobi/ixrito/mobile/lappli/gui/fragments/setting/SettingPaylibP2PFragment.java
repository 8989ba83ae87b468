/*
 * Settings screen for a wallet enrolment: when the view is created it loads the wallet's
 * characteristics from a service, fills the account and card spinners, the mail field, the phone
 * label and the favourite-bank switch, and records the loaded values as snapshots (initialMail,
 * initialAccount, initialCard, initalSwitchState). Each edit, focus change or spinner pick runs
 * checkChanges, which enables Validate only while something differs from those snapshots. Validate
 * either sends the full wallet update directly, or first sends a mail-only update and chains the
 * full update when its status is "ok". onServiceFinishWithSuccess tells the responses apart by
 * response type and by request identity, then shows result popups whose buttons come back through
 * onPopupV2ButtonPressed. The enrolment status passed in the arguments decides which sections are
 * visible, and the hosting activity must implement Callbacks to receive the navigation events.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;


import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.utils.BfiLibRestUtils;

import java.util.ArrayList;
import java.util.List;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.builders.DialogFragmentBuilder;
import mobi.ixrito.mobile.lappli.gui.customs.spinner.AbstractCustomSpinnerView;
import mobi.ixrito.mobile.lappli.gui.customs.spinner.entry.DefaultSpinnerLineEntry;
import mobi.ixrito.mobile.lappli.gui.customs.spinner.entry.accountEntry.AccountSpinnerLineEntry;
import mobi.ixrito.mobile.lappli.gui.customs.spinner.CustomAccountSpinnerView;
import mobi.ixrito.mobile.lappli.gui.customs.spinner.CustomP2PCardSpinnerView;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;
import mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.entities.JSPopupButtonEntity;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.PopupButtonLinkDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.PopupV2DialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.PopupV2IconEnum;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.PositiveNegativeDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments._components.AbstractDialogFragment;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.DesactiveWallet.DesactiveWalletService;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.caracteristiquesPaylib.CaracteristiquesPaylibEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.caracteristiquesPaylib.CaracteristiquesPaylibResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.caracteristiquesPaylib.CaracteristiquesPaylibService;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.creationWallet.WalletRequestEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.creationWallet.WalletResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.eligibilitePaylib.EligibilitePaylibResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.entities.P2PAccount;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.entities.PepsCarte;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.updateWallet.UpdateWalletService;


/**
 * Acts as the listener of every service it commits, so all answers arrive in
 * onServiceFinishWithSuccess or onServiceFinishWithException. The spinner and dialog interfaces
 * route selections and popup buttons back into the methods below.
 */
public class SettingPaylibP2PFragment extends AbstractSgFragment implements ServiceListener,
        AbstractCustomSpinnerView.OnSpinnerItemClickListener,
        PopupButtonLinkDialogFragment.PopupButtonLinkDialogFragmentCallbacks,
        PopupV2DialogFragment.TwoButtonsDialogCallbacksV2 {

    /**
     * Argument key for the eligibility response; newInstance writes it and onCreateView reads it
     * back.
     */
    private static final String EXTRA_ELIGIBILITE_PAYLIB_RESPONSE = "EXTRA_ELIGIBILITE_PAYLIB_RESPONSE";

    /**
     * Argument key for the EnrollmentStatus that selects which sections onCreateView hides.
     */
    private static final String EXTRA_MESSAGE_ENROLLEMENT_STATE = "EXTRA_MESSAGE_ENROLLEMENT_STATE";

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, so the bound
     * views are only usable between those two calls.
     */
    private Unbinder unbinder;

    /**
     * Starts as dummyCallbacks, whose methods do nothing; onAttach replaces it with the host.
     */
    private Callbacks callbacks = dummyCallbacks;

    /**
     * Null until the characteristics service answers. checkChanges then compares the switch with
     * initalSwitchState, and onSwitchClicked in ANNUAIRE skips checkChanges entirely.
     */
    private CaracteristiquesPaylibEntity caracteristiquesP2PEntity;

    @BindView(R.id.paylib_p2p_setting_cancel_button)
    protected Button cancelButton;

    @BindView(R.id.paylib_p2p_setting_error_email_text_view)
    protected TextView errorLabel;

    @BindView(R.id.paylib_p2p_setting_mail)
    protected EditText mailEditText;

    @BindView(R.id.paylib_p2p_setting_validate_button)
    protected Button validateButton;

    /**
     * Its enabled state matters as well as its checked state: buildAndCommitP2PService only
     * reports a switch change while it is enabled, and setFavoriteBankSwitch disables it.
     */
    @BindView(R.id.entry_setting_switch)
    protected CompoundButton favoriteBankSwitch;

    @BindView(R.id.paylib_p2p_setting_account_picker)
    protected CustomAccountSpinnerView accountSpinnerView;

    @BindView(R.id.paylib_p2p_setting_card_picker)
    protected CustomP2PCardSpinnerView cardSpinnerView;

    @BindView(R.id.paylib_p2p_setting_card_title)
    protected TextView paylibSettingsCardTitleTextView;

    @BindView(R.id.paylib_p2p_settings_mail_view)
    protected View mailView;

    @BindView(R.id.paylib_p2p_setting_card_subtitle)
    protected TextView cardSubtitleTextView;

    @BindView(R.id.paylib_p2p_setting_account_title)
    protected TextView accountTitleTextView;

    @BindView(R.id.paylib_p2p_setting_account_subtitle)
    protected TextView accountSubtitleTextView;

    @BindView(R.id.paylib_p2p_settings_card_view)
    protected View paylibSettingsCardView;
    @BindView(R.id.paylib_p2p_settings_account_view)
    protected View accountView;
    @BindView(R.id.paylib_p2p_setting_tel_label)
    protected TextView telLabel;
    @BindView(R.id.paylib_p2p_setting_tel)
    protected TextView telTextView;
    @BindView(R.id.paylib_p2p_settings_tel_view)
    protected View telView;
    /**
     * Mail label whose colour setError and clearError toggle to mark an invalid mail.
     */
    @BindView(R.id.paylib_p2p_setting_mail_label)
    protected TextView mailTextView;
    @BindView(R.id.paylib_p2p_setting_switch_info)
    protected TextView infoSwitchTextView;

    @BindView(R.id.paylib_p2p_setting_switch_info_activation)
    protected TextView infoSwitchActivationTextView;

    /**
     * Target request code of the remove-consent popup; onPopupV2ButtonPressed branches on it.
     */
    private static final int REMOVE_CONSENT_CODE = 3;

    /**
     * Target request code shared by the three informational popups shown after a wallet update.
     */
    private static final int PAYLIB_CODE = 2;

    @BindView(R.id.paylib_p2p_setting_remove_consent_button)
    protected TextView removeConsentButton;

    @BindView(R.id.paylib_p2p_setting_disable_paylib_cl)
    protected ConstraintLayout deactivatePaylibButton;

    @BindView(R.id.paylib_annuaire_settings_presentation)
    protected TextView paylibAnnuairePresentationTextView;

    @BindView(R.id.paylib_p2p_setting_advanced_settings_title)
    protected TextView advancedSettingsTitleTextView;

    @BindView(R.id.paylib_p2p_setting_reset_password_cl)
    protected ConstraintLayout resetPasswordButton;

    /**
     * Filled only outside ANNUAIRE when the characteristics arrive; buildAndCommitP2PService maps
     * the selected display text back to a PepsCarte through it.
     */
    private List<PepsCarte> cards;

    /** The wallet update that changes the mail alone; the full update follows its "ok". */
    private UpdateWalletService mailUpdateService;

    /**
     * Read from the arguments; it may be null, in which case no section is hidden and the card
     * subtitle is blank.
     */
    private EnrollmentStatus enrollementStatus;

    /**
     * Wallet login at load time, or the submitted mail after a successful update; null in
     * ANNUAIRE, where it is never set.
     */
    private String initialMail;

    /**
     * getIdPrestatech of the selected account, set only when the server returns a favourite
     * account.
     */
    private String initialAccount;

    /**
     * toString of the card entry selected from the wallet's preferred alias; null when no card
     * matched.
     */
    private String initialCard;

    /**
     * Passed on unchanged to onDiscoverPaylibP2P and read by isEligibleVAD.
     */
    private EligibilitePaylibResponse eligibilitePaylibResponse;

    @BindView(R.id.paylib_p2p_setting_not_my_phone_text_view)
    protected TextView notMyPhoneTextView;

    @BindView(R.id.paylib_p2p_setting_tele_info_database)
    protected TextView teleInfoDatabaseTextView;

    /**
     * Server favourite flag at load time; checkAndSetEmailError reads it to decide whether to
     * adjust the switch.
     */
    private boolean isBankFavorite;

    /**
     * Switch state right after the load or after a successful update; buildAndCommitP2PService
     * uses it as the baseline for detecting a switch change.
     */
    private boolean initalSwitchState;

    /**
     * Both values must be Serializable, because onCreateView reads them back with getSerializable
     * and casts them. It also calls getArguments() without a null check, so instances need to come
     * from here.
     */
    public static SettingPaylibP2PFragment newInstance(SettingPaylibP2PFragment.EnrollmentStatus enrollementStatus,
                                                       EligibilitePaylibResponse eligibilityResponse) {
        Bundle args = new Bundle(1);
        args.putSerializable(EXTRA_MESSAGE_ENROLLEMENT_STATE, enrollementStatus);
        args.putSerializable(EXTRA_ELIGIBILITE_PAYLIB_RESPONSE, eligibilityResponse);

        SettingPaylibP2PFragment fragment = new SettingPaylibP2PFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fallback used before onAttach and never replaced by anything else; every method does
     * nothing.
     */
    private static Callbacks dummyCallbacks = new Callbacks() {

        @Override
        public void onCancelClicked() {

        }

        @Override
        public void onNotMyPhoneClicked() {

        }

        @Override
        public void onResetPasswordClicked(String mail) {

        }

        @Override
        public void onDisablePaylibClicked(boolean isEnrolledToP2P) {

        }

        @Override
        public void onDiscoverPaylibP2P(EligibilitePaylibResponse eligibilityResponse) {

        }
    };

    /**
     * Binding comes first because every later step writes to bound views. The arguments are read
     * before the subtitles and visibility because both depend on enrollementStatus.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_paylibp2p_setting, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        // Starts unchecked; the real state is applied by setFavoriteBankSwitch or
        // setNoFavoriteBankSwitch once the characteristics arrive.
        favoriteBankSwitch.setChecked(false);

        enrollementStatus = (EnrollmentStatus) getArguments().getSerializable(EXTRA_MESSAGE_ENROLLEMENT_STATE);
        eligibilitePaylibResponse = (EligibilitePaylibResponse) getArguments().getSerializable(
                EXTRA_ELIGIBILITE_PAYLIB_RESPONSE);

        accountSpinnerView.setP2P(true);

        // Both spinners report selections to onSpinnerItemClick, which re-runs checkChanges.
        cardSpinnerView.setOnSpinnerItemClickListener(this);
        accountSpinnerView.setOnSpinnerItemClickListener(this);

        //TextView compte : seconde partie en couleur et en gras
        String TV_Account_Part1 = getString(
                R.string.paylib_p2p_setting_account_subtitle_part1) + " " + getString(
                R.string.paylib_p2p_setting_account_subtitle_part2);
        // The colour and bold spans start at the end of part1 and run to the end, so they cover
        // the joining space plus part2. For example, part1 of 10 characters and part2 of 5 give 16
        // characters, styled over 10 to 16.
        Spannable spannableTVAccount = new SpannableString(TV_Account_Part1);
        spannableTVAccount.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_light)),
                getString(R.string.paylib_p2p_setting_account_subtitle_part1).length(),
                TV_Account_Part1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableTVAccount.setSpan(new StyleSpan(Typeface.BOLD),
                getString(R.string.paylib_p2p_setting_account_subtitle_part1).length(),
                TV_Account_Part1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        accountSubtitleTextView.setText(spannableTVAccount, TextView.BufferType.SPANNABLE);
        //TextView carte : seconde partie en couleur et en gras
        String TV_Card_Part1;
        String TV_Card_Part2;
        // VAD and P2P each take their own two subtitle halves. ANNUAIRE or a null status leaves
        // both empty, so TV_Card is a single space and the span covers index 0 to 1.
        if (enrollementStatus != null) {
            switch (enrollementStatus) {
                case VAD:
                    TV_Card_Part1 = getString(R.string.paylib_p2p_setting_card_subtitle_vad_part1);
                    TV_Card_Part2 = getString(R.string.paylib_p2p_setting_card_subtitle_vad_part2);
                    break;
                case P2P:
                    TV_Card_Part1 = getString(R.string.paylib_p2p_setting_card_subtitle_p2p_part1);
                    TV_Card_Part2 = getString(R.string.paylib_p2p_setting_card_subtitle_p2p_part2);
                    break;
                default:
                    TV_Card_Part1 = "";
                    TV_Card_Part2 = "";
            }
        } else {
            TV_Card_Part1 = "";
            TV_Card_Part2 = "";
        }
        String TV_Card = TV_Card_Part1 + " " + TV_Card_Part2;
        Spannable spannableTVCard = new SpannableString(TV_Card);
        spannableTVCard.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_light)),
                TV_Card_Part1.length(),
                TV_Card.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableTVCard.setSpan(new StyleSpan(Typeface.BOLD), TV_Card_Part1.length(),
                TV_Card.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        cardSubtitleTextView.setText(spannableTVCard, TextView.BufferType.SPANNABLE);

        // VAD hides the phone, account and switch sections. ANNUAIRE hides the mail, card and
        // advanced sections and the cancel button, and shows the remove-consent button. P2P and a
        // null status keep the layout's own visibility.
        if (enrollementStatus != null) switch (enrollementStatus) {
            case VAD:
                telTextView.setVisibility(View.GONE);
                telView.setVisibility(View.GONE);
                telLabel.setVisibility(View.GONE);
                notMyPhoneTextView.setVisibility(View.GONE);
                teleInfoDatabaseTextView.setVisibility(View.GONE);
                accountTitleTextView.setVisibility(View.GONE);
                accountSubtitleTextView.setVisibility(View.GONE);
                favoriteBankSwitch.setVisibility(View.GONE);
                infoSwitchTextView.setVisibility(View.GONE);
                accountSpinnerView.setVisibility(View.GONE);
                accountView.setVisibility(View.GONE);
                break;
            case ANNUAIRE:
                mailTextView.setVisibility(View.GONE);
                mailView.setVisibility(View.GONE);
                mailEditText.setVisibility(View.GONE);
                paylibAnnuairePresentationTextView.setVisibility(View.VISIBLE);
                infoSwitchTextView.setVisibility(View.VISIBLE);
                infoSwitchActivationTextView.setVisibility(View.VISIBLE);
                paylibSettingsCardTitleTextView.setVisibility(View.GONE);
                paylibSettingsCardView.setVisibility(View.GONE);
                cardSubtitleTextView.setVisibility(View.GONE);
                cardSpinnerView.setVisibility(View.GONE);
                advancedSettingsTitleTextView.setVisibility(View.GONE);
                resetPasswordButton.setVisibility(View.GONE);
                deactivatePaylibButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                removeConsentButton.setVisibility(View.VISIBLE);
                break;
            default:
        }

        // Validate starts disabled because nothing can differ from snapshots that are not loaded
        // yet.
        disableValidateButton();
        // The regex appends a space after every pair of characters, for example "123456" becomes
        // "12 34 56 " and "12345" becomes "12 34 5". It runs again on the phone number from the
        // server.
        telTextView.setText(telTextView.getText().toString().replaceAll("..", "$0 "));

        telLabel.setTypeface(null, Typeface.BOLD);
        telTextView.setTypeface(null, Typeface.BOLD);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is set in onCreate, before any view exists.
        setTitle(getString(R.string.paylib_p2p_setting_title));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The load starts only after the views are bound, because its response handler writes
        // straight into them.
        initSpinners();
    }

    /**
     * Pending services of this listener are cancelled first, so an earlier response cannot land
     * after this one. The loading dialog shown here is hidden by either service callback.
     */
    private void initSpinners() {
        BfiLibRestUtils.cancelServicesOfListener(this);
        showLoadingDialog();
        new CaracteristiquesPaylibService(this, true).commit();
    }

    /**
     * The popup targets this fragment with request code 0; its main button reaches
     * onPopupButtonPressed, which forwards to the host.
     */
    @OnClick()
    public void onNotMyPhoneClicked() {
        AbstractDialogFragment dial = PopupButtonLinkDialogFragment.newInstance(R.drawable.ic_logo_paylib,
                R.string.paylib_p2p_enrollment_phone_secure, R.string.paylib_p2p_enrollment_phone_secure_button_label,
                R.string.paylib_p2p_enrollment_phone_secure_link_label);
        dial.setTargetFragment(this, 0);
        dial.show(getFragmentManager(), getClass().getSimpleName());
    }

    /**
     * Throws if the host does not implement Callbacks, so past this point callbacks always refers
     * to the attached host.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof Callbacks)) {
            throw new IllegalStateException("Hosting context must implements fragment callbacks");
        } else {
            callbacks = (Callbacks) context;
        }

    }

    /**
     * Closing the popup with its cross has no effect.
     */
    @Override
    public void onCrossClicked(int requestCode) {

    }

    @Override
    public void onPopupButtonPressed() {
        callbacks.onNotMyPhoneClicked();
    }

    @Override
    public void onPopupLinkPressed() {

    }

    /**
     * Leaving the field validates the mail and may show the error; checkChanges runs on every
     * focus change, gained or lost.
     */
    @OnFocusChange
    public void onMailFocusChange(boolean hasFocus) {
        if (!hasFocus) {
            checkAndSetEmailError();
        }
        checkChanges();
    }

    @OnTextChanged()
    public void afterEmailInput() {
        //Cache le message d'erreur lors de la saisie sur un nouveau mail
        clearError(mailTextView);

        //Permet de supprimer le grisé du bouton valider après la saisie sur un nouveau mail
        checkChanges();
    }

    /**
     * Validate is disabled only when mail, account and card all equal their snapshots and the
     * switch matches the server's favourite flag. A null snapshot counts as unchanged only for an
     * empty field or no selection. Before caracteristiquesP2PEntity is loaded, the switch is
     * compared with initalSwitchState.
     */
    private void checkChanges() {
        if (((initialMail == null && mailEditText.getText().toString().isEmpty()) || (initialMail != null
                && mailEditText.getText() != null && initialMail.equals(mailEditText.getText().toString()))) && ((
                initialAccount == null && accountSpinnerView.getSelectedItem() == null) || (
                initialAccount != null && accountSpinnerView.getSelectedItem() != null && initialAccount.equals(
                        ((P2PAccount) accountSpinnerView.getSelectedItem()).getIdPrestatech()))) &&
                (
                        (initialCard == null && cardSpinnerView.getSelectedItem() == null) || (initialCard != null &&
                                cardSpinnerView.getSelectedItem() != null && initialCard.equals(
                                        cardSpinnerView.getSelectedItem().toString())))) {
            // Compared with the server's flag once loaded, otherwise with initalSwitchState.
            if ((caracteristiquesP2PEntity != null ? caracteristiquesP2PEntity.isBanqueFavorite()
                    : initalSwitchState) == favoriteBankSwitch.isChecked()) {
                disableValidateButton();
            } else {

                enableValidateButton();
            }

        } else {

            enableValidateButton();
        }
    }

    /**
     * Enabled state and text colour change together, so the button's look always matches whether
     * it can be pressed.
     */
    private void enableValidateButton() {
        validateButton.setEnabled(true);
        validateButton.setTextColor(getResources().getColor(R.color.white));
    }

    private void disableValidateButton() {
        validateButton.setEnabled(false);
        validateButton.setTextColor(getResources().getColor(R.color.gray));
    }

    @OnClick()
    public void onSwitchClicked() {

        // In ANNUAIRE only the switch can change, so the check waits for the loaded server flag.
        if (enrollementStatus == EnrollmentStatus.ANNUAIRE) {
            if (caracteristiquesP2PEntity != null) {

                checkChanges();
            }
        } else {
            //Modif du mail
            if (!mailEditText.getText().toString().equals(initialMail)) {
                if (favoriteBankSwitch.isChecked()) {
                    setNoFavoriteBankSwitchAfterModification();
                } else {
                    setNoFavoriteBankSwitch();
                }
            }
            checkChanges();
        }
    }

    @OnClick()
    public void cancel() {
        callbacks.onCancelClicked();
    }

    @OnClick()
    public void removeConsent() {
        // Two-button confirmation targeted with REMOVE_CONSENT_CODE; only the button that returns
        // identifier "2" in onPopupV2ButtonPressed starts the deactivation. A statistics page tag
        // is sent as soon as the popup opens.
        List<JSPopupButtonEntity> buttons = new ArrayList<>();
        buttons.add(
                new JSPopupButtonEntity(getString(R.string.default_cancel), "G"));
        buttons.add(new JSPopupButtonEntity(getString(R.string.default_desactivation),
                "V"));
        AbstractDialogFragment dial = PopupV2DialogFragment.newInstance(DialogFragmentBuilder.STYLE_ALERT, PopupV2IconEnum.ERR_ICON.getIconName(),
                getString(R.string.paylib_p2p_setting_remove_consent_popup_message),
                buttons, false, getString(R.string.paylib_p2p_setting_remove_consent_popup_title),
                "370");
        dial.setTargetFragment(this, REMOVE_CONSENT_CODE);
        dial.show(getFragmentManager(), getClass().getSimpleName());

        StatisticHelper.generatePageTag(NavigationSectionEnum.PAYMENT.getStatisticLevel2Index(),
                getString(R.string.tag_commander_paylib_settings),
                getString(R.string.tag_commander_delete_consent_screen));
    }

    @OnClick()
    public void disablePaylib() {
        // True only for P2P, so VAD, ANNUAIRE and a null status all report false.
        callbacks.onDisablePaylibClicked((enrollementStatus == EnrollmentStatus.P2P));
    }

    @OnClick()
    public void resetPassword() {
        // Sends the field's current text, which may differ from the saved login.
        callbacks.onResetPasswordClicked(mailEditText.getText().toString());
    }

    @OnClick()
    public void validate() {

        // An unchanged mail, or ANNUAIRE where no mail field is shown, goes straight to the full
        // update. A null initialMail always takes the mail path.
        if ((initialMail != null && initialMail.equals(mailEditText.getText().toString())) || enrollementStatus == EnrollmentStatus.ANNUAIRE) {
            showLoadingDialog();
            buildAndCommitP2PService();
        } else {
            if (checkAndSetEmailError()) {
                showLoadingDialog();
                // Kept in a field so its response can be recognised by identity and chained to the
                // full update.
                mailUpdateService = new UpdateWalletService(this);
                mailUpdateService.updateLogin(mailEditText.getText().toString());
                mailUpdateService.commit();
            }
        }

    }

    @Override
    public void onServiceFinishWithSuccess(AbstractService request, Object response) {
        // The order matters: accounts are added before the favourite is selected, and every
        // snapshot is taken right after the view it mirrors has been set.
        if (response instanceof CaracteristiquesPaylibResponse) {
            caracteristiquesP2PEntity = ((CaracteristiquesPaylibResponse) response).getDonnees();
            accountSpinnerView.addAll(caracteristiquesP2PEntity.prepareAccountsForDisplayingAndGetThem());
            if (caracteristiquesP2PEntity.getCompteFavori() != null) {
                accountSpinnerView.selectEntryView(new AccountSpinnerLineEntry(getContext(),
                        caracteristiquesP2PEntity.getCompteFavori()
                                .prepareAccountForDisplayingAndGetIt()), true);
                // Read back from the spinner rather than from the response, so it matches exactly
                // what checkChanges will compare.
                initialAccount = ((P2PAccount) accountSpinnerView.getSelectedItem()).getIdPrestatech();
            }
            telTextView.setText(caracteristiquesP2PEntity.getTelephoneSecurite());
            telTextView.setText(telTextView.getText().toString().replaceAll("..", "$0 "));
            if (caracteristiquesP2PEntity.isBanqueFavorite()) {
                setFavoriteBankSwitch();
                isBankFavorite = true;
            } else {
                setNoFavoriteBankSwitch();
                isBankFavorite = false;
            }
            // Captured after the switch helpers ran, so it is true exactly when the server reports
            // a favourite bank.
            initalSwitchState = favoriteBankSwitch.isChecked();

            // ANNUAIRE loads neither cards nor mail, which leaves cards, initialCard and
            // initialMail null there.
            if (enrollementStatus != EnrollmentStatus.ANNUAIRE) {
                cards = caracteristiquesP2PEntity.getCartes();
                cardSpinnerView.addAll(cards);
                if (caracteristiquesP2PEntity.getWallet().getAliasCartePref() != null) {
                    // The loop does not stop at a match; if several cards share the preferred
                    // alias, the last one stays selected and becomes initialCard.
                    for (PepsCarte card : cards) {
                        if (card.getAliasCarte().equals(caracteristiquesP2PEntity.getWallet().getAliasCartePref())) {
                            cardSpinnerView.selectEntryView(new DefaultSpinnerLineEntry(getContext(), card.getDisplayFormat()), true);
                            initialCard = cardSpinnerView.getSelectedItem().toString();
                        }
                    }
                }
                initialMail = caracteristiquesP2PEntity.getWallet().getLogin();
                mailEditText.setText(initialMail);
            }
            hideLoadingDialog();
        } else if (response instanceof WalletResponse && request == mailUpdateService) {
            WalletResponse mailUpdateResponse = (WalletResponse) response;
            if (mailUpdateResponse.getCommun().getStatut().equals("ok")) {
                buildAndCommitP2PService();
            } else {
                hideLoadingDialog();
            }

        } else if (response instanceof WalletResponse && request instanceof UpdateWalletService) {
            // The full update's answer. The reason string is mapped to a small code, and a null or
            // unknown reason gives -1, so no popup is shown.
            hideLoadingDialog();
            WalletResponse updateWalletResponse = (WalletResponse) response;

            if (updateWalletResponse.getCommun().getStatut().equals("ok")) {
                String raisonString = updateWalletResponse.getCommun().getRaison();
                int raison = -1;
                if (raisonString != null) {
                    switch (raisonString) {
                        case "maj_succes":
                            raison = 0;
                            break;
                        case "no_maj_bqf_evad":
                            raison = 1;
                            break;
                        case "no_maj_bqf_nevad":
                            raison = 2;
                            break;
                        case "maj_bvko":
                            raison = 3;
                            break;
                        case "maj_mail":
                            raison = 4;
                            break;
                        case "maj_carte":
                            raison = 5;
                            break;
                        default:
                            break;
                    }
                    switch (raison) {
                        case 0:
                        case 4:
                        case 5:
                            // Codes 0, 4 and 5 show the success dialog, and when isValid() holds
                            // the snapshots are refreshed to the submitted values so Validate
                            // turns grey again.
                            AbstractDialogFragment dial = DialogFragmentBuilder.buildOkDialog(
                                    null,
                                    getString(R.string.paylib_p2p_setting_update_wallet_successfull_maj_success),
                                    0,
                                    0,
                                    R.drawable.ic_success_ok,
                                    DialogFragmentBuilder.STYLE_SUCCESS,
                                    false,
                                    true);
                            dial.show(getFragmentManager(),
                                    PositiveNegativeDialogFragment.class.getName());
                            if (isValid()) {
                                initalSwitchState = favoriteBankSwitch.isChecked();
                                initialMail =
                                        (mailEditText.getText() != null) ? mailEditText.getText().toString() : null;
                                initialCard = cardSpinnerView.getSelectedItem() != null ?
                                        cardSpinnerView.getSelectedItem().toString() :
                                        null;
                                initialAccount = accountSpinnerView.getSelectedItem() != null ?
                                        ((P2PAccount) accountSpinnerView.getSelectedItem()).getIdPrestatech() :
                                        null;
                                disableValidateButton();
                            }
                            break;
                        case 1:
                            // Code 1 offers two buttons; the PAYLIB_CODE handler sends identifier
                            // "1" to the discovery callback when eligible and otherwise unchecks
                            // the switch.
                            List<JSPopupButtonEntity> buttons = new ArrayList<>();
                            buttons.add(new JSPopupButtonEntity(getString(
                                    R.string.payment_home_discover_paylib_p2p_not_enrolled_button),
                                    "V"));
                            buttons.add(new JSPopupButtonEntity(getString(R.string.paylib_return_settings),
                                    "G"));
                            AbstractDialogFragment d = PopupV2DialogFragment.newInstance(DialogFragmentBuilder.STYLE_INFO,
                                    PopupV2IconEnum.INFO_ICON.getIconName(),
                                    getString(R.string.payment_paylib_default_bank),
                                    buttons, true, null, "380");
                            d.setTargetFragment(this, PAYLIB_CODE);
                            d.show(getFragmentManager(), getClass().getSimpleName());
                            break;
                        case 2:
                            // Codes 2 and 3 offer a single return button; whatever it sends
                            // unchecks the switch through the PAYLIB_CODE handler.
                            List<JSPopupButtonEntity> buttonsMD = new ArrayList<>();
                            buttonsMD.add(new JSPopupButtonEntity(getString(R.string.paylib_return_settings),
                                    "G"));
                            AbstractDialogFragment dialog = PopupV2DialogFragment.newInstance(DialogFragmentBuilder.STYLE_INFO,
                                    PopupV2IconEnum.INFO_ICON.getIconName(),
                                    getString(R.string.payment_paylib_default_bank_only_annuaire),
                                    buttonsMD, true, null, "320");
                            dialog.setTargetFragment(this, PAYLIB_CODE);
                            dialog.show(getFragmentManager(), getClass().getSimpleName());
                            break;
                        case 3:
                            List<JSPopupButtonEntity> buttonsBV = new ArrayList<>();
                            buttonsBV.add(new JSPopupButtonEntity(getString(R.string.paylib_return_settings),
                                    "G"));
                            AbstractDialogFragment paylibAnnuaireBVDialog = PopupV2DialogFragment.newInstance(DialogFragmentBuilder.STYLE_INFO,
                                    PopupV2IconEnum.INFO_ICON.getIconName(),
                                    getString(R.string.payment_paylib_default_bank_bv),
                                    buttonsBV, true, null, "380");
                            paylibAnnuaireBVDialog.setTargetFragment(this, PAYLIB_CODE);
                            paylibAnnuaireBVDialog.show(getFragmentManager(), getClass().getSimpleName());
                            break;
                        default:
                            break;
                    }

                }
            }
            // Clears any service still registered for this listener once the update result has
            // been handled.
            BfiLibRestUtils.cancelServicesOfListener(this);
        } else if (response instanceof WalletResponse && request instanceof DesactiveWalletService) {
            // Reports the deactivation to the target fragment with the deactivation strip's flag.
            // Without a target fragment nothing is reported, but the loading dialog is still hidden.
            Fragment targetFragment = getTargetFragment();
            if (targetFragment != null) {
                Intent data = new Intent();
                data.putExtra("EXTRA_KEY_SHOW_STRIP_DEACTIVATE_MESSAGE", true);

                targetFragment.onActivityResult(0, Activity.RESULT_OK, data);

                FragmentActivity ac = getActivity();
                if (ac != null) {
                    ac.getSupportFragmentManager().popBackStack();
                }
            }

            hideLoadingDialog();
        } else {
            // Any other response only hides the loading dialog.
            hideLoadingDialog();
        }
    }

    @Override
    public void onServiceFinishWithException(AbstractService request, Exception exception) {
        // Failures only hide the loading dialog. No message is shown and the snapshots stay as
        // they were, so Validate remains enabled for a retry.
        hideLoadingDialog();
    }

    /**
     * Returns false only when the fragment is added, isValid() holds and the mail is empty or
     * fails Patterns.EMAIL_ADDRESS, for example "abc". In every other case, including a detached
     * fragment, it adjusts the switch and returns true.
     */
    private boolean checkAndSetEmailError() {
        if (isAdded() && isValid()) {
            String emailContent = mailEditText.getText().toString();
            int errorResource = -1;
            if (emailContent.length() == 0) {
                errorResource = R.string.paylib_p2p_enrollment_error_email_empty;
            } else if (!Patterns.EMAIL_ADDRESS.matcher(emailContent).matches()) {
                errorResource = R.string.paylib_p2p_enrollment_error_email_invalid;
            }
            if (errorResource != -1) {
                setError(mailTextView);
                errorLabel.setText(errorResource);
                errorLabel.setVisibility(View.VISIBLE);
                return false;

            }

        }

        // Only when the server did not report a favourite bank: a changed mail keeps the switch
        // state and enables it, while an unchanged mail resets it to unchecked.
        if (!isBankFavorite) {
            if (!mailEditText.getText().toString().equals(initialMail)) {
                setNoFavoriteBankSwitchAfterModification();
            } else {
                setNoFavoriteBankSwitch();
            }

        }

        return true;

    }


    /**
     * Sends only the fields that differ from the snapshots, with "" for each unchanged one. For
     * example, a new account with the same mail and card gives newMail "", an empty card alias,
     * and the account's getIdPrestatech.
     */
    private void buildAndCommitP2PService() {
        P2PAccount newAccount = null;
        if (accountSpinnerView.getSelectedItem() != null && !((P2PAccount) accountSpinnerView.getSelectedItem())
                .getIdPrestatech()
                .equals(initialAccount)) {
            newAccount = (P2PAccount) accountSpinnerView.getSelectedItem();
        }

        String newMail = "";
        // With a null snapshot the current text is sent even when it is empty.
        if (initialMail == null || !initialMail.equals(mailEditText.getText().toString())) {
            newMail = mailEditText.getText().toString();
        }

        PepsCarte newCard = null;
        // si la valeur n'est pas modifiée on ne prend pas en compte le changement
        if (cardSpinnerView.getSelectedItem() != null && !cardSpinnerView.getSelectedItem().equals(initialCard)) {
            // Matches each card's getDisplayFormat against the selected item; without a break, the
            // last match wins.
            for (PepsCarte p : cards) {
                if (p.getDisplayFormat().equals(cardSpinnerView.getSelectedItem())) {
                    newCard = p;
                }
            }
        }
        // The switch change is sent only when the switch is enabled and differs from
        // initalSwitchState; the value is then the switch state, otherwise the baseline. Example:
        // baseline false, switch enabled and checked gives true, true. A favourite bank disables
        // the switch, so it gives false plus the baseline.
        new UpdateWalletService(this, new WalletRequestEntity(newMail,
                "",
                newCard != null ? newCard.getAliasCarte() : "",
                newAccount != null ? newAccount.getIdPrestatech() : ""),
                favoriteBankSwitch.isEnabled() && favoriteBankSwitch.isChecked() != initalSwitchState,
                favoriteBankSwitch.isEnabled() && favoriteBankSwitch.isChecked() != initalSwitchState ?
                        favoriteBankSwitch.isChecked() :
                        initalSwitchState).commit();

    }

    /**
     * toString returns the same text as each constant's name.
     */
    public enum EnrollmentStatus {
        VAD("VAD"),
        P2P("P2P"),
        ANNUAIRE("ANNUAIRE");

        private String status;

        EnrollmentStatus(String status) {
            this.status = status;
        }

        @Override
        public String toString() {
            return status;
        }

    }

    /**
     * Colours the given label red; errorLabel's text and visibility are handled by the caller.
     */
    private void setError(TextView textView) {
        textView.setTextColor(getResources().getColor(R.color.red));
    }

    /**
     * Restores the label colour and hides errorLabel in the same step.
     */
    private void clearError(TextView textView) {
        textView.setTextColor(getResources().getColor(R.color.dark_grey_1));
        errorLabel.setVisibility(View.GONE);
    }

    @Override
    public void onSpinnerItemClick(View view, Object o) {
        // Any pick in either spinner re-evaluates Validate.
        checkChanges();
    }

    /**
     * Disabling while checked locks the favourite state, so buildAndCommitP2PService never reports
     * a switch change in this case.
     */
    private void setFavoriteBankSwitch() {
        favoriteBankSwitch.setEnabled(false);
        favoriteBankSwitch.setChecked(true);
        infoSwitchTextView.setText(R.string.paylib_p2p_setting_switch_description);
        infoSwitchActivationTextView.setVisibility(View.VISIBLE);
        infoSwitchActivationTextView.setText(R.string.paylib_p2p_setting_switch_info_favorite_bank);
    }

    /**
     * The activation hint is visible only in ANNUAIRE; for the other statuses it is hidden.
     */
    private void setNoFavoriteBankSwitch() {
        favoriteBankSwitch.setEnabled(true);
        favoriteBankSwitch.setChecked(false);
        infoSwitchTextView.setText(R.string.paylib_p2p_setting_switch_description);
        if (EnrollmentStatus.ANNUAIRE.equals(enrollementStatus)) {
            infoSwitchActivationTextView.setText(
                    R.string.paylib_p2p_setting_switch_info_conditions_activation);
            infoSwitchActivationTextView.setVisibility(View.VISIBLE);

        } else {
            infoSwitchActivationTextView.setVisibility(View.GONE);
        }

    }

    /**
     * Leaves the checked state as it is. Outside ANNUAIRE the hint is made visible with whatever
     * text it already holds.
     */
    private void setNoFavoriteBankSwitchAfterModification() {
        favoriteBankSwitch.setEnabled(true);
        if (EnrollmentStatus.ANNUAIRE.equals(enrollementStatus)) {
            infoSwitchActivationTextView.setText(
                    R.string.paylib_p2p_setting_switch_info_conditions_activation);
            infoSwitchActivationTextView.setVisibility(View.VISIBLE);

        } else {
            infoSwitchActivationTextView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onPopupV2ButtonPressed(String identifier, int requestCode) {
        // An eligible VAD user pressing identifier "1" is sent to discovery; every other button,
        // or a user who is not eligible, gets the switch unchecked and Validate re-evaluated.
        if (requestCode == PAYLIB_CODE) {
            if (isEligibleVAD() && identifier.equals("1")) {
                callbacks.onDiscoverPaylibP2P(eligibilitePaylibResponse);
            } else {
                favoriteBankSwitch.setChecked(false);
                checkChanges();
            }
        } else if (requestCode == REMOVE_CONSENT_CODE) {
            // Only identifier "2" starts the deactivation; its success tells the target fragment.
            if (identifier.equals("2")) {
                new DesactiveWalletService(this).commit();
                showLoadingDialog();
            }
        }

    }

    /**
     * A null response gives false, and comparing "O".equals(...) also gives false when the flag
     * itself is null.
     */
    private boolean isEligibleVAD() {
        return eligibilitePaylibResponse != null && "O".equals(
                eligibilitePaylibResponse.getDonnees().getIsEligibleVAD());
    }

    /**
     * The host activity implements this; onAttach enforces it.
     */
    public interface Callbacks {
        public void onCancelClicked();

        public void onNotMyPhoneClicked();

        public void onResetPasswordClicked(String mail);

        public void onDisablePaylibClicked(boolean isEnrolledToP2P);

        public void onDiscoverPaylibP2P(EligibilitePaylibResponse eligibilityResponse);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings so the views are not kept after the view is destroyed.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends the settings page tag each time the screen resumes, not only on the first display.
        StatisticHelper.generatePageTag(NavigationSectionEnum.PAYMENT.getStatisticLevel2Index(),
                getString(R.string.tag_commander_paylib_settings),
                getString(R.string.tag_commander_settings_hub_screen));
    }
}
