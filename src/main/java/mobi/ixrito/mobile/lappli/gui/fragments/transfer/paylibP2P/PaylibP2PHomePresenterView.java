/*
 * Lists what the presenter asks of its screen: dialogs for each validation or service failure,
 * showing and hiding the loading dialog, and filling the account spinner and field limits. It also
 * covers moving on to the next screen, the enrollment view or the OOB view. isFragmentAdded lets
 * the presenter drop results that arrive after the screen has gone.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.transfer.paylibP2P;

import java.util.ArrayList;
import java.util.List;

import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.listecomptes.entity.P2PSenderAccountEntity;

import mobi.ixrito.mobile.lappli.models.transfer.form.TransferWrapperEntry;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.eligibilitePaylib.EligibilitePaylibResponse;

public interface PaylibP2PHomePresenterView {
    void showServiceUnavailableDialog();

    /**
     * Receives the reason size from the parameters, or 140 when that size does not parse.
     */
    void setMaxCharacters(int maxCharacters);

    void showNoAccountAvailableDialog();

    void setAmountHelperText(String amountHelperText);

    void showLoadingDialog();

    void hideLoadingDialog();

    void updateSpinner(List<P2PSenderAccountEntity> accounts);

    void showMissingNameDialog();

    void showMissingPhoneNumberDialog();

    void showInvalidNameDialog();

    void showMissingReasonDialog();

    void showInvalidReasonDialog();

    void showAmountTooHighDialog();

    void showTechnicalErrorDialog();

    void showInvalidRecipientDialog();

    void showTooShortNameDialog();

    /**
     * Receives the floor amount as text. It is also shown when the typed amount does not parse.
     */
    void showAmountSuperiorToDialog(String minAmount);

    void showInValidPhoneContactDialog();

    void showSelectPhoneNumberForContactDialog(ArrayList<String> phoneNumbers, String name);

    /**
     * name is null when the contact's name equals its only number.
     */
    void handleRecipientNameAndPhoneNumber(String name, String phoneNumber);

    void launchOOBView(String urlWS);

    /**
     * Receives the transfer id, the context and the transfer type of the validation response, in
     * that order.
     */
    void goToTransferTypeInfoFragment(String transactionID, String idPresta, String typeVirement);

    void showEmptyAccountDialog();

    void launchP2PEnrollmentView(TransferWrapperEntry transferWrapperEntry, EligibilitePaylibResponse eligibilityCheckTaskResult);

    /**
     * Checked before any success result is applied, and before the service-unavailable dialog is
     * shown on failure.
     */
    boolean isFragmentAdded();

    void showCustomDialog(String message);
}
