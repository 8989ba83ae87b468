/*
 * Holds the lifecycle, argument checks and view switching shared by transfer action screens, and
 * leaves onValidate to each subclass. onAttach binds the hosting activity as a
 * TransferActionFragmentCallback, and onCreate reads the transfer type and user action from the
 * arguments. onCreateView adds a TransferDetailView and shows one of two action views through
 * setUpActionView. Clicks from those views return through the TransferValidationActionListener
 * methods, service results through the ServiceListener methods, and dialog confirmations through
 * onOk, keyed by the request codes. setUpActionView rewrites mUserActionEnum, so switching to
 * CANCELLATION changes what later validation and service calls do.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.transfer.action;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Locale;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.TransferGenericErrMauvaisCodeSecret;
import mobi.ixrito.mobile.lappli.gui.customs.tranfer.detail.AbstractTransfertDetailActionView;
import mobi.ixrito.mobile.lappli.gui.customs.tranfer.detail.TransferDetailActionView;
import mobi.ixrito.mobile.lappli.gui.customs.tranfer.detail.TransferDetailValidateActionView;
import mobi.ixrito.mobile.lappli.gui.customs.tranfer.detail.TransferDetailView;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.OkDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer._components.TransferTypeEnum;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer._components.TransferUserAction;
import mobi.ixrito.mobile.lappli.helpers.DateHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.commonEntity.CommonTransferConfirmEntity;

/**
 * Main purpose is to manage what is commun into this fragment.
 */
public abstract class AbstractTransferActionFragment extends AbstractSgFragment implements ServiceListener, OkDialogFragment.OkDialogCallbacks, AbstractTransfertDetailActionView.TransferValidationActionListener {

    /**
     * Argument keys: onCreate requires type and user action in every case and the transfer ID only
     * for DETAIL; the data-wrapper and state keys are read by subclasses such as
     * TransferPelActionFragment.
     */
    public static final String EXTRA_TRANSFER_ACTION_USER_ACTION_ENUM = "EXTRA_TRANSFER_ACTION_USER_ACTION_ENUM";
    public static final String EXTRA_TRANSFER_ACTION_DATA_WRAPPER = "EXTRA_TRANSFER_ACTION_DATA_WRAPPER";
    public static final String EXTRA_TRANSFER_ACTION_TRANSFER_ID = "EXTRA_TRANSFER_ACTION_TRANSFER_ID";
    public static final String EXTRA_TRANSFER_ACTION_STATE_ENUM = "EXTRA_TRANSFER_ACTION_STATE_ENUM";
    public static final String EXTRA_TRANSFER_ACTION_TYPE_ENUM = "EXTRA_TRANSFER_ACTION_TYPE_ENUM";

    //Common callback for Transfer
    public interface TransferActionFragmentCallback {
        /**
         * Reached from onCallHotline when the action view asks to call.
         */
        void clickToCall();

        /**
         * Reached through this fragment's own public onWriteToAdvisor.
         */
        void onWriteToAdvisor();

        /**
         * Called by onCancel only outside DETAIL; in DETAIL, onCancel switches to the cancellation
         * view instead of calling this.
         */
        void onCancelTransfer();

        void onValidateSendingP2PTransfer(String message);

        /**
         * Receives the end result: launchEndConfirmationView passes a date formatted as dd/MM/yyyy
         * - HH:mm with the reply's message and picto name, while a successful PEL cancellation
         * passes null for date, message, picto and isResearchExe.
         */
        void onValidateTransfer(TransferUserAction transferUserAction, TransferTypeEnum transferTypeEnum, String date, String message, String pictoName, Boolean isResearchExe);

    }

    /**
     * Current action: set from the arguments in onCreate, then replaced by each setUpActionView
     * call, so DETAIL becomes CANCELLATION after onCancel.
     */
    protected TransferUserAction mUserActionEnum;
    /**
     * Set once in onCreate; with mUserActionEnum it decides which action view setUpActionView
     * shows.
     */
    protected TransferTypeEnum mTransferTypeEnum;
    /**
     * Read from the arguments only for DETAIL; stays null for every other action.
     */
    protected String mTransferId;

    /**
     * Never null: it holds either the attached activity or sDummyCallbacks, so a service reply
     * that arrives after detach calls a no-op instead of a detached host.
     */
    protected TransferActionFragmentCallback mCallbacks;

    /**
     * One shared no-op implementation, used before onAttach and after onDetach.
     */
    private static TransferActionFragmentCallback sDummyCallbacks = new TransferActionFragmentCallback() {

        @Override
        public void clickToCall() {
        }

        @Override
        public void onWriteToAdvisor() {
        }

        @Override
        public void onCancelTransfer() {
        }

        @Override
        public void onValidateSendingP2PTransfer(String message) {
        }

        @Override
        public void onValidateTransfer(TransferUserAction transferUserAction, TransferTypeEnum transferTypeEnum, String date, String message, String pictoName, Boolean isResearchExe) {
        }
    };

    //UI
    protected FrameLayout detailView;
    /**
     * Built in code and added into detailView rather than inflated from the layout.
     */
    protected TransferDetailView mTransferDetailView;
    /**
     * Exactly one of these two action views is visible at a time; setUpActionView picks it and
     * hides the other.
     */
    protected TransferDetailActionView mTransferDetailActionView;
    protected TransferDetailValidateActionView mTransferDetailValidateActionView;

    /**
     * Request codes given to info dialogs; onOk compares against them to tell a PIN-length dialog
     * from a service-error dialog.
     */
    protected static final int REQUEST_CODE_DIALOG_PIN_LENGTH_KO = 17;
    protected static final int REQUEST_CODE_SERVICE_ERROR = 18;

    /**
     * Fragments need a public no-argument constructor; starting with the no-op callbacks lets
     * calls made before attach do nothing.
     */
    public AbstractTransferActionFragment() {
        mCallbacks = sDummyCallbacks;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The Context received here is the hosting activity, and the cast below is the only link
        // from this fragment to it, so a host without the interface is rejected at once.
        if (!(activity instanceof TransferActionFragmentCallback)) {
            throw new IllegalStateException("Hosting context must implements fragment callbacks");
        }

        mCallbacks = (TransferActionFragmentCallback) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Hides the action-bar loader and falls back to the no-op callbacks, so later service
        // replies no longer reach the detached activity.
        hideLoadingActionBar();
        mCallbacks = sDummyCallbacks;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Check incoming arguments validity
        final Bundle arguments = getArguments();
        // A missing bundle, a missing type or action key, or a DETAIL without transfer ID all
        // throw, so subclasses can rely on these fields once super.onCreate returns.
        if (arguments == null) {
            throw new IllegalStateException("Mandatory variables are not respected");
        }
        if (!arguments.containsKey(EXTRA_TRANSFER_ACTION_TYPE_ENUM)
                || !arguments.containsKey(EXTRA_TRANSFER_ACTION_USER_ACTION_ENUM)) {
            throw new IllegalStateException("Mandatory variables are not respected");
        }
        mTransferTypeEnum = (TransferTypeEnum) arguments.getSerializable(EXTRA_TRANSFER_ACTION_TYPE_ENUM);
        mUserActionEnum = (TransferUserAction) arguments.getSerializable(EXTRA_TRANSFER_ACTION_USER_ACTION_ENUM);
        if (mUserActionEnum == TransferUserAction.DETAIL) {
            if (!arguments.containsKey(EXTRA_TRANSFER_ACTION_TRANSFER_ID)) {
                throw new IllegalStateException("Mandatory variables are not respected");
            }
            mTransferId = arguments.getString(EXTRA_TRANSFER_ACTION_TRANSFER_ID);
        }
    }

    /**
     * With the objective to manage the commun view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setUpActionView runs last because it needs both action views looked up and
        // mUserActionEnum already set by onCreate.
        View view = inflater.inflate(R.layout.fragment_transfer_action, container, false);
        detailView = view.findViewById(R.id.fragment_transfer_action_detail_view);
        mTransferDetailView = new TransferDetailView(getContext());
        detailView.addView(mTransferDetailView);

        //Transfer View
        mTransferDetailActionView = view.findViewById(R.id.fragment_transfer_action_detail_simply_view);
        //Transfer Validation View
        mTransferDetailValidateActionView = view.findViewById(R.id.fragment_transfer_action_detail_validate_view);

        //Manage the right view
        setUpActionView(mUserActionEnum);

        return view;
    }

    /**
     * Generic method for launch endConfirmationView.
     *
     * @param commonTransferConfirmEntity
     * @param isResearchExe
     */
    protected void launchEndConfirmationView(CommonTransferConfirmEntity commonTransferConfirmEntity, Boolean isResearchExe) {

        //We need to format date from dateannulation + hourannulation
        String concatDateHour = commonTransferConfirmEntity.getDateAnnulation() + commonTransferConfirmEntity.getHeureAnnulation();
        // getDateAnnulation and getHeureAnnulation are joined into one 14-character string
        // matching yyyyMMddHHmmss, an 8-digit date followed by a 6-digit time, then rendered as
        // dd/MM/yyyy - HH:mm in the French locale, which drops the seconds.
        String dateString = DateHelper.parseStringDateToAnotherFormat(concatDateHour, "yyyyMMddHHmmss", "dd/MM/yyyy - HH:mm", Locale.FRANCE);
        // Passes the current action and type with the formatted date so the host can build its end
        // screen.
        mCallbacks.onValidateTransfer(mUserActionEnum, mTransferTypeEnum, dateString, commonTransferConfirmEntity.getMessage(), commonTransferConfirmEntity.getPictoName(), isResearchExe);
    }

    /**
     * Check PIN validity
     */
    protected boolean checkPinValidity() {
        return true;
    }

    /**
     * called when user click on validate button
     */
    @Override
    public abstract void onValidate(TransferTypeEnum transferTypeEnum, TransferUserAction transferUserAction);

    /**
     * setUpActionView also sets mUserActionEnum to CANCELLATION, so the next onValidate runs the
     * subclass's cancellation branch; for any type other than P2P that switch brings up the
     * validate view with its keyboard.
     */
    @Override
    public void onCancel(TransferTypeEnum transferTypeEnum, TransferUserAction transferUserAction) {
        // On DetailView switch to the cancellation view, otherwise cancel the transfer
        if (mUserActionEnum == TransferUserAction.DETAIL) {
            getActivity().setTitle(R.string.transfer_action_fragment_cancellation_title);
            setUpActionView(TransferUserAction.CANCELLATION);
        } else {
            mCallbacks.onCancelTransfer();
        }
    }

    @Override
    public void onCallHotline() {
        mCallbacks.clickToCall();
    }

    public void onWriteToAdvisor() {
        mCallbacks.onWriteToAdvisor();
    }

    @Override
    public void onCrossClicked(int nbPinTry) {
    }

    /**
     * Handles only a wrong secret code: the bank has used up the keyboard, so the action view is
     * redrawn for the current action, with a new keyboard. Subclasses send responses they don't
     * recognise here.
     */
    @Override
    public void onServiceFinishWithSuccess(AbstractService service, Object response) {
        // This base handler does not hide the loaders; TransferPelActionFragment hides them after
        // delegating here.
        if (response instanceof TransferGenericErrMauvaisCodeSecret) {
            //Refresh display
            setUpActionView(mUserActionEnum);
        }
    }

    @Override
    public void onServiceFinishWithException(AbstractService service, Exception exception) {
        // Only clears both loading indicators; no error dialog is shown from here.
        hideLoadingActionBar();
        hideLoadingDialog();
    }

    @Override
    public void onOk(int requestCode) {
        // PIN-length dialog: the typed code is cleared so the user can retype it on the same
        // keyboard.
        if (requestCode == REQUEST_CODE_DIALOG_PIN_LENGTH_KO) {
            mTransferDetailValidateActionView.getVirtualKeyboardPresenter().clearPin();
        } else if (requestCode == REQUEST_CODE_SERVICE_ERROR) {
            // Service-error dialog: the screen is left through the activity's back handling.
            getActivity().onBackPressed();
        }
    }

    /**
     * Method to switch between ViewActionWidget,ValidationView or detail View
     */
    protected void setUpActionView(TransferUserAction transferUserAction) {
        // The new action is stored first so the visibility check and setUpView below both see it.
        mUserActionEnum = transferUserAction;
        // show right view
        if ((mUserActionEnum == TransferUserAction.DETAIL) || (mTransferTypeEnum == TransferTypeEnum.P2P)) {
            // DETAIL and every P2P action use the simple action view; any other pair, such as PEL
            // with NEW_VALIDATION or CANCELLATION, uses the validate view whose virtual keyboard
            // supplies the code.
            mTransferDetailActionView.setVisibility(View.VISIBLE);
            mTransferDetailValidateActionView.setVisibility(View.GONE);
            mTransferDetailActionView.setUpView(this, mTransferTypeEnum, mUserActionEnum);
        } else {
            mTransferDetailValidateActionView.setVisibility(View.VISIBLE);
            mTransferDetailActionView.setVisibility(View.GONE);
            mTransferDetailValidateActionView.setUpView(this, mTransferTypeEnum, mUserActionEnum);
        }

    }

    /**
     * Method to get user action enum of AbstractTransferActionFragment View
     *
     * @return TransferUserAction
     */
    public TransferUserAction getUserActionEnum() {
        // Reflects the latest setUpActionView call, which can differ from the action given in the
        // arguments.
        return mUserActionEnum;
    }
}
