/*
 * Adapts the account settings screen inherited from SettingAccountFragment into the gauge step of
 * the first-access flow. It takes the parent's view and changes its texts. It hides the show-gauge
 * row and shows a link to skip the step. Once the parent has rendered the accounts and
 * personalisation data, renderView picks one of three states: a no-account warning dialog, a
 * single display-all switch when the server reports no personalisation, or the full list of
 * options. The display-all switch drives the four option checkboxes together, and all other
 * toggles go to the parent. Save completion, the skip link and a deactivated-application response
 * are reported to the hosting activity through the callback interface.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.firstAccess.configure;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bfi.lib.rest.service.AbstractService;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.builders.DialogFragmentBuilder;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.perso.restit.ErrAbmPersoRestitErrAppliDesactivee;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;
import mobi.ixrito.mobile.lappli.gui.customs.TitledStepsLayout;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.OkDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.setting.SettingAccountFragment;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.helpers.UiHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.perso.comptes.ComptesResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.perso.restit.RestitResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.perso.restit.RestitService;

/**
 * Gauge settings page
 */

@SuppressWarnings("CanBeFinal")
public class FirstAccessClientGaugeSettingsFragment extends SettingAccountFragment {
    /**
     * Request code handed to the no-account warning dialog; it is public so the receiver of the
     * dialog result can match it.
     */
    public static final int REQUEST_CODE_NO_ACCOUNT = 3000;

    /**
     * Starts as the no-op instance and is replaced by the host in onAttach, then restored in
     * onDetach.
     */
    private FirstAccessClientGaugeSettingsFragmentCallbacks mCallbacks = sDummyCallbacks;

    /**
     * Row list shown when a personalisation already exists; hidden when the single display-all
     * option is shown.
     */
    private LinearLayout mAllOptionsLayout;
    /**
     * Row holding the single display-all switch, shown only when the server reason is
     * "aucune_perso".
     */
    private RelativeLayout mUniqueOptionLayout;
    /**
     * Switch found inside mUniqueOptionLayout; its state is copied to all four option checkboxes
     * in onCheckedChanged.
     */
    private CompoundButton mDisplayAll;

    /**
     * Static no-op implementation whose three methods do nothing; used while no host is attached.
     */
    private static FirstAccessClientGaugeSettingsFragmentCallbacks sDummyCallbacks = new FirstAccessClientGaugeSettingsFragmentCallbacks() {
        @Override
        public void onGaugeChangesSaved() {
        }

        @Override
        public void onPassStepRequest() {

        }

        @Override
        public void finishFirstAccess() {

        }
    };

    @Override
    public void onAttach(Activity activity) {
        // Lets the parent attach first, then requires the host to implement this fragment's
        // callbacks.
        super.onAttach(activity);

        if (!(activity instanceof FirstAccessClientGaugeSettingsFragmentCallbacks)) {
            throw new IllegalStateException("Hosting activity must implements fragment callbacks");
        }

        mCallbacks = (FirstAccessClientGaugeSettingsFragmentCallbacks) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent builds the root view. The rest of this method only relabels and hides views
        // in it to suit the first-access step.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ((TitledStepsLayout) rootView.findViewById(R.id.fragment_first_access_steps)).initView(3);

        mAllOptionsLayout = (LinearLayout) rootView.findViewById(R.id.fragment_setting_account_all_options_layout);
        mUniqueOptionLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_setting_account_unique_option_layout);
        // The switch is searched inside the unique-option row only, so it resolves to that row's
        // switch and not to another view with the same id.
        mDisplayAll = (CompoundButton) rootView.findViewById(R.id.fragment_setting_account_unique_option_layout).findViewById(R.id.entry_setting_switch);

        ((TextView) rootView.findViewById(R.id.fragment_setting_account_tv_title_favorite_account)).setText(R.string.first_access_gauge_select_account);
        ((TextView) rootView.findViewById(R.id.fragment_setting_account_tv_situation)).setText(R.string.first_access_gauge_param);
        // The show-gauge row is hidden because renderView sets mCBShowGauge itself when no
        // personalisation exists.
        rootView.findViewById(R.id.fragment_setting_account_rl_show_jauge).setVisibility(View.GONE);
        ((TextView) rootView.findViewById(R.id.fragment_setting_account_tv_display_option)).setText(R.string.first_access_gauge_options);
        ((Button) rootView.findViewById(R.id.fragment_setting_account_validate_button)).setText(R.string.first_access_continue);
        TextView passStepTextView = (TextView) rootView.findViewById(R.id.fragment_setting_account_button_pass);
        // The highlighted part of the skip text asks the host to skip this step.
        UiHelper.setHighlightText(passStepTextView, R.color.text_color_clickable_blue,
                new UiHelper.CustomClickableSpan() {
                    @Override
                    public void onClick(int idView) {
                        mCallbacks.onPassStepRequest();
                    }
                });
        passStepTextView.setVisibility(View.VISIBLE);

        // Registers this fragment as listener so the switch's changes reach the override of
        // onCheckedChanged below.
        mDisplayAll.setOnCheckedChangeListener(this);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticHelper.generatePageTag(NavigationSectionEnum.HOME.getStatisticLevel2Index(),
                getString(R.string.stat_first_access_premier_lancement),
                getString(R.string.stat_first_access_suffix_configurer_jauge_etape3));
    }

    @Override
    protected int getLayoutResId() {
        // Layout specific to the first-access gauge step.
        return R.layout.fragment_first_access_gauge_settings;
    }

    @SuppressWarnings("UnusedParameters")
    @Override
    protected void renderView(ComptesResponse comptesResponse, RestitResponse restitResponse) {
        // The parent renders first. mIsAccountFound and the checkbox fields are read only after
        // that.
        super.renderView(comptesResponse, restitResponse);


        // With no account there is nothing to configure: a warning dialog is forced to show,
        // tagged with this class's simple name.
        if (!mIsAccountFound) {
            OkDialogFragment dialog = DialogFragmentBuilder.buildOkWarningDialog(null, getString(R.string.setting_account_fragment_no_account), REQUEST_CODE_NO_ACCOUNT);
            dialog.forceShow(getActivity().getSupportFragmentManager(), this.getClass().getSimpleName());
        } else if (restitResponse != null && restitResponse.getCommun() != null && restitResponse.getCommun().getRaison() != null && restitResponse.getCommun().getRaison().equals("aucune_perso")) {
            // No personalisation yet: show the single option with everything enabled
            mAllOptionsLayout.setVisibility(View.GONE);
            // The gauge is switched on whenever the single option is offered.
            mCBShowGauge.setChecked(true);
            // If the switch was off, this fires onCheckedChanged below, which checks all four
            // option checkboxes as well.
            mDisplayAll.setChecked(true);
            mUniqueOptionLayout.setVisibility(View.VISIBLE);
        } else {
            // Existing personalisation: the individual options are shown so the user sees and
            // edits each setting.
            mUniqueOptionLayout.setVisibility(View.GONE);
            mAllOptionsLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // One switch sets all four options to the same state; for example, turning it off unchecks
        // balance, last transaction, outstanding and transaction processing.
        if (compoundButton == mDisplayAll) {
            mCBBalance.setChecked(isChecked);
            mCBLastTransaction.setChecked(isChecked);
            mCBOutstanding.setChecked(isChecked);
            mCBTransactionProcessing.setChecked(isChecked);
        } else {
            // Every other button, including the four option checkboxes, keeps the parent's
            // handling.
            super.onCheckedChanged(compoundButton, isChecked);
        }
    }

    @Override
    public void onServiceFinishWithSuccess(AbstractService service, Object response) {
        // For the restit service, only a RestitResponse goes through the parent's handling and is
        // then saved locally. Any other object from that service is checked for the
        // deactivated-application error only when the host is an AbstractSgActivity, and is
        // otherwise ignored.
        if (service instanceof RestitService) {
            if (response instanceof RestitResponse) {
                super.onServiceFinishWithSuccess(service, response);
                // Runs after the parent has processed the response, so the settings stored are
                // those just received.
                saveSettingsPreferencesLocally();
            } else if (this.getActivity() instanceof AbstractSgActivity) {
                if (response instanceof ErrAbmPersoRestitErrAppliDesactivee) {
                    // A deactivated application ends the whole first-access flow instead of
                    // keeping this step on screen.
                    mCallbacks.finishFirstAccess();
                }
            }
        } else {
            super.onServiceFinishWithSuccess(service, response);
        }
    }

    @Override
    protected void setStatisticOnCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Default tag, kept for a button that is none of the four checkboxes; each checkbox then
        // picks its show or hide tag from isChecked, e.g. unchecking mCBBalance sends the
        // balance-hide tag.
        int trackingId = R.string.stat_first_access_clic_premier_lancement_jauge_encours_cb_afficher;
        if (compoundButton == mCBBalance) {
            if (isChecked) {
                trackingId = R.string.stat_first_access_clic_premier_lancement_jauge_solde_afficher;
            } else {
                trackingId = R.string.stat_first_access_clic_premier_lancement_jauge_solde_masquer;
            }
        } else if (compoundButton == mCBLastTransaction) {
            if (isChecked) {
                trackingId = R.string.stat_first_access_clic_premier_lancement_jauge_dernieres_ope_afficher;
            } else {
                trackingId = R.string.stat_first_access_clic_premier_lancement_jauge_dernieres_ope_masquer;
            }
        } else if (compoundButton == mCBOutstanding) {
            if (isChecked) {
                trackingId = R.string.stat_first_access_clic_premier_lancement_jauge_encours_cb_afficher;
            } else {
                trackingId = R.string.stat_first_access_clic_premier_lancement_jauge_encours_cb_masquer;
            }
        } else if (compoundButton == mCBTransactionProcessing) {
            if (isChecked) {
                trackingId = R.string.stat_first_access_clic_premier_lancement_jauge_ope_en_traitement_afficher;
            } else {
                trackingId = R.string.stat_first_access_clic_premier_lancement_jauge_ope_en_traitement_masquer;
            }
        }

        // Sent as a click action under the HOME section's statistic index.
        StatisticHelper.generateClickActionTag(NavigationSectionEnum.HOME.getStatisticLevel2Index(),
                getString(trackingId));
    }

    @Override
    protected void onChangesSaved() {
        // The host is told about the save before the loading dialog is hidden.
        mCallbacks.onGaugeChangesSaved();
        this.hideLoadingDialog();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Restores the no-op callbacks so the detached activity is no longer called.
        mCallbacks = sDummyCallbacks;
    }


    /**
     * Host contract: onGaugeChangesSaved after a save, onPassStepRequest from the skip link,
     * finishFirstAccess when the application is reported deactivated.
     */
    public interface FirstAccessClientGaugeSettingsFragmentCallbacks {
        void onGaugeChangesSaved();

        void onPassStepRequest();

        void finishFirstAccess();

    }
}
