/*
 * Shows a list of advisers passed in through the arguments, preselects one, and reports the user's
 * choice to the host. loadContentView inflates the views and reads the selection hints and flags
 * from the arguments bundle. initData then builds a RecipientsAdapter, marks the preselected entry
 * and wires the validate button. A preselected entity is matched by adviser id; otherwise a
 * preselected name is matched against civility, first name and last name joined by spaces; if
 * neither matches, the first row is used. When any adviser in the list is flagged as direct
 * agency, the transfer checkbox is forced on and hidden. Pressing validate logs a statistic when
 * the checkbox is ticked, passes the recipient and both flags to Callbacks, then dismisses the
 * dialog.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.util.List;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.adapters.mail.RecipientsAdapter;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments._components.AbstractDialog;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments._components.AbstractDialogFragment;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.restituerListerInterlocuteurs.OdtConseillerEntity;

/**
 * <p/>
 * DialogFragment used to display the list of available recipients.
 */
public class RecipientsDialogFragment extends AbstractDialogFragment implements View.OnClickListener {

    /**
     * Argument key for the List of OdtConseillerEntity shown in the dialog; loadContentView casts
     * its value without a type check.
     */
    public static final String EXTRA_KEY_RECIPIENT_LIST = "recipients_dialog_fragment_recipient_list";
    /**
     * Argument key for an OdtConseillerEntity to preselect, matched by adviser id; when this key
     * is present, the name key below is not read.
     */
    public static final String EXTRA_KEY_RECIPIENT_SELECTED = "recipients_dialog_fragment_selected";
    /**
     * Argument key for a display name to preselect, compared against getFormatedRecipientName, so
     * it must use the same civility, first name, last name format.
     */
    public static final String EXTRA_KEY_RECIPIENT_NAME_SELECTED = "recipients_name_dialog_fragment_selected";

    /**
     * Boolean argument giving the initial checked state of the transfer checkbox, false when
     * absent.
     */
    public static final String EXTRA_KEY_RECIPIENT_SHOULD_TRANFERT_MAIL = "recipients_dialog_fragment_should_transfer_mail";
    /**
     * Boolean argument for the initial direct-agency flag, false when absent; initData can still
     * force it to true.
     */
    public static final String EXTRA_KEY_RECIPIENT_AGENCE_DIRECTE = "recipients_name_dialog_fragment_agence_directe";

    private static final String TAG = RecipientsDialogFragment.class.getName();

    /* Views */
    private ProgressBar mLoader;
    private ListView mRecipients;
    private CheckBox mTransfertAway;
    private Button mValidate;

    /* Fields */
    private RecipientsAdapter mRecipientsAdapter;
    /**
     * Preselection sources, filled from the arguments; at most one is set, and the entity takes
     * priority.
     */
    private OdtConseillerEntity mSelectedOdtConseiller;
    private String mSelectedRecipientName;
    /**
     * Sent back to the host in onRecipientsChosen; true if the argument said so or if any listed
     * adviser is flagged direct agency.
     */
    private boolean mAgenceDirecte = false;

    @Override
    protected Dialog loadDialog(Bundle savedInstanceState) {
        AbstractDialog dialog = (AbstractDialog) super.loadDialog(savedInstanceState);
        // Hides the close cross of the base dialog.
        dialog.getCross().setVisibility(View.GONE);
        return dialog;
    }

    @Override
    protected View loadContentView(Bundle savedInstanceState) {
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.fragment_dialog_recipients, null);

        mLoader = (ProgressBar) dialogView.findViewById(R.id.fragment_dialog_recipients_progress_bar);
        mRecipients = (ListView) dialogView.findViewById(R.id.fragment_dialog_recipients_list);
        mTransfertAway = (CheckBox) dialogView.findViewById(R.id.fragment_dialog_recipients_away_checkbox);
        mValidate = (Button) dialogView.findViewById(R.id.fragment_dialog_recipients_validate_btn);

        // Without arguments nothing is loaded: the list, the validate listener and the loader keep
        // their inflated state.
        Bundle arg = getArguments();
        if (arg != null) {
            if (arg.containsKey(EXTRA_KEY_RECIPIENT_SELECTED)) {
                mSelectedOdtConseiller = (OdtConseillerEntity)arg.get(EXTRA_KEY_RECIPIENT_SELECTED);
            }
            else if (arg.containsKey(EXTRA_KEY_RECIPIENT_NAME_SELECTED)) {
                mSelectedRecipientName = (String)arg.get(EXTRA_KEY_RECIPIENT_NAME_SELECTED);
            }
            // The checkbox is set before initData runs, because initData may override it for
            // direct-agency lists.
            mTransfertAway.setChecked(arg.getBoolean(EXTRA_KEY_RECIPIENT_SHOULD_TRANFERT_MAIL, false));
            mAgenceDirecte = arg.getBoolean(EXTRA_KEY_RECIPIENT_AGENCE_DIRECTE, false);

            initData((List<OdtConseillerEntity>) arg.get(EXTRA_KEY_RECIPIENT_LIST));
        }

        return dialogView;
    }

    private void initData(List<OdtConseillerEntity> recipientList) {
        // The adapter needs the activity, so the list is only built while the fragment is
        // attached; otherwise the views keep their inflated state.
        if (isAdded()) {
            mValidate.setOnClickListener(this);

            // Adapter
            mRecipientsAdapter = new RecipientsAdapter(getActivity(), recipientList);

            // The loop does not break, so when several entries share the id, each matching index
            // is passed to the adapter in turn.
            if (mSelectedOdtConseiller != null) { // init selected recipient
                int index = 0;
                for (OdtConseillerEntity odtConseillerEntity : recipientList) {
                    if (odtConseillerEntity.getIdConseiller().equals(mSelectedOdtConseiller.getIdConseiller())) {
                        mRecipientsAdapter.setCurrentEntrySelected(index);
                    }
                    index++;
                }
            }
            else if (mSelectedRecipientName != null && !"".equals(mSelectedRecipientName)) {
                int index = 0;
                for (OdtConseillerEntity odtConseillerEntity : recipientList) {
                    if (getFormatedRecipientName(odtConseillerEntity).equals(mSelectedRecipientName)) {
                        mRecipientsAdapter.setCurrentEntrySelected(index);
                    }
                    index++;
                }
            }

            // A negative index means no preselection matched, so the first row is selected; for
            // example, an id that is absent from the list ends on index 0.
            if (mRecipientsAdapter.getSelectedRecipientIndex() < 0) {
                mRecipientsAdapter.setCurrentEntrySelected(0);
            }

            mRecipients.setAdapter(mRecipientsAdapter);
            mRecipients.setVisibility(View.VISIBLE);

            // This runs after the argument values are applied, so a single direct-agency adviser
            // anywhere in the list overrides them: the checkbox is checked and hidden, and the
            // user cannot untick it.
            for (OdtConseillerEntity odtConseillerEntity : recipientList) {
                if (odtConseillerEntity.getAgenceDirect()) {
                    mAgenceDirecte = true;
                    mTransfertAway.setChecked(true);
                    mTransfertAway.setVisibility(View.GONE);
                }
            }

            // The progress bar is hidden only once the list is in place.
            mLoader.setVisibility(View.GONE);
        }
    }

    private String getFormatedRecipientName(OdtConseillerEntity odtConseillerEntity) {
        // String concatenation turns a null field into the text "null", which then takes part in
        // name matching.
        return odtConseillerEntity.getCivilite() + " " + odtConseillerEntity.getPrenom() + " " + odtConseillerEntity.getNom();
    }

    @Override
    protected Class<? extends AbstractDialogFragmentCallbacks> getCallbacksClass() {
        // Names the callbacks type for the base class; onClick casts mCallbacks to this same
        // interface.
        return Callbacks.class;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_dialog_recipients_validate_btn:

                // The statistic tag is sent only when a transfer is requested, and before the host
                // is notified.
                if (mTransfertAway.isChecked()) {
                    StatisticHelper.generateClickActionTag(NavigationSectionEnum.MAIL.getStatisticLevel2Index(),
                            v.getContext().getString(R.string.stat_messagerie_clic_transferer_message_absence));
                }
                // Without a host callback the choice is dropped, but the dialog is still
                // dismissed.
                if (mCallbacks != null) {
                    ((Callbacks)mCallbacks).onRecipientsChosen(mRecipientsAdapter.getSelectedRecipient(), mTransfertAway.isChecked(), mAgenceDirecte);
                }
                dismiss();
                break;
        }
    }

    public interface Callbacks extends AbstractDialogFragmentCallbacks {
        /**
         * recipient is the adapter's current selection, transfertAway is the checkbox state at
         * validation, and agenceDirecte is the flag from the arguments or from the list scan.
         */
        void onRecipientsChosen(OdtConseillerEntity recipient, boolean transfertAway, boolean agenceDirecte);
    }
}
