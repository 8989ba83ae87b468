/*
 * Drives a transfer form whose recipient is identified by a mobile number. It loads the transfer
 * parameters and then the sender accounts, checks the user's input, and submits the transfer. Each
 * step is an asynchronous service whose outcome arrives in onServiceFinishWithSuccess or
 * onServiceFinishWithException, which branch on the request's class. The parameters must have
 * loaded before checkAndValidateP2PForm can pass, because its limits come from them. A valid form
 * is kept in transferWrapperEntry, and the eligibility answer that follows either validates the
 * transfer with it or hands it to the enrollment view.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.transfer.paylibP2P;

import bfi.lib.rest.network.NoNetworkConnectionAvailable;
import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;

import java.util.ArrayList;
import java.util.HashSet;

import mobi.ixrito.mobile.lappli.gui.fragments.transfer.history.p2p.P2PPoolingHelper;
import mobi.ixrito.mobile.lappli.helpers.ConversionHelper;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.helpers.RegexHelper;
import mobi.ixrito.mobile.lappli.models.transfer.form.TransferWrapperEntry;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.commonEntity.CommonTransferAccountEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.listecomptes.entity.P2PSenderAccountEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.paylibp2p.listecomptes.PaylibP2PListeComptesResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.paylibp2p.listecomptes.PaylibP2PListeComptesService;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.paylibp2p.parameters.PaylibP2PParameterResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.paylibp2p.parameters.PaylibP2PParameterService;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.paylibp2p.validation.PaylibP2PValiderVirementResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.paylibp2p.validation.PaylibP2PValiderVirementService;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.eligibilitePaylib.EligibilitePaylibResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.eligibilitePaylib.EligibilitePaylibService;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.paylibp2p.listecomptes.PaylibP2PListeComptesDonneesEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.paylibp2p.parametersNew.PaylibP2PParameterDonneesEntityNew;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.paylibp2p.validationNew.PaylibP2PValiderVirementDonneesEntityNew;

public class PaylibP2PHomePresenter implements P2PPoolingHelper.P2PPoolingHelperCallback, ServiceListener {

    /**
     * Reason length used when the parameters give a size that does not parse as an integer.
     */
    private static final int DEFAULT_REASON_SIZE = 140;

    private PaylibP2PHomePresenterView view;

    /**
     * Kept so that only one parameters request runs at a time; it is reset to null on failure so
     * the request can be retried.
     */
    private PaylibP2PParameterService paylibP2PParameterService;
    /**
     * Null until the parameters response arrives; the amount limits and the reason size come from
     * it.
     */
    private PaylibP2PParameterDonneesEntityNew paylibP2PParameterDonneesEntity;
    /**
     * Set by a valid form and read back when the eligibility answer arrives, so it carries the
     * form across that request.
     */
    private TransferWrapperEntry transferWrapperEntry;

    public PaylibP2PHomePresenter(PaylibP2PHomePresenterView view) {
        this.view = view;
    }

    /**
     * Checks run in a fixed order, and the first failing check shows its dialog and returns:
     * parameters, amount, phone, name, account, then reason. Only when all of them pass is the
     * entry built and the eligibility request sent. Text arguments that get checked must not be
     * null, since isEmpty is called on them; a null amountRAW instead yields the below-minimum
     * dialog through formatAmount.
     */
    public void checkAndValidateP2PForm(boolean isContactSelection, String amountRAW, String phoneNumber, String name, String reason,
                                        String phoneOfContact, String nameOfContact, Object selectedAccount) {

        // Without parameters neither amount limit is known, so the form cannot be checked.
        if (paylibP2PParameterDonneesEntity == null) {
            LogHelper.logError("There is no callback anymore, display technical error and call onBackPressed method");
            view.showTechnicalErrorDialog();
            return;
        }

        String amountFormatted = formatAmount(amountRAW);
        // An amount that does not parse is reported as below the minimum, and the dialog shows the
        // floor.
        if (amountFormatted.isEmpty()) {
            view.showAmountSuperiorToDialog(paylibP2PParameterDonneesEntity.getMontantPlancher().toString());
            return;
        }

        double amountDouble = ConversionHelper.convertDoubleStringToDouble(amountFormatted);

        // Each limit applies only when its value is set. With a floor of 1 and a daily ceiling of
        // 300, "0,50" shows the minimum dialog, "350" shows the too-high dialog, and "12,5" passes
        // as "12,50".
        if (paylibP2PParameterDonneesEntity.getMontantPlancher().getValeur() != null && amountDouble < paylibP2PParameterDonneesEntity.getMontantPlancher().toDoubleValue()) {
            view.showAmountSuperiorToDialog(paylibP2PParameterDonneesEntity.getMontantPlancher().toString());
            return;
        } else if (paylibP2PParameterDonneesEntity.getPlafondQuotidien().getValeur() != null && amountDouble > paylibP2PParameterDonneesEntity.getPlafondQuotidien().toDoubleValue()) {
            view.showAmountTooHighDialog();
            return;
        }

        // A picked contact's number replaces the typed one. An empty contact number counts as an
        // invalid recipient rather than a missing one.
        if (isContactSelection) {
            if (phoneOfContact.isEmpty()) {
                view.showInvalidRecipientDialog();
                return;
            } else {
                phoneNumber = phoneOfContact;
            }
        } else {
            if (phoneNumber.isEmpty()) {
                view.showMissingPhoneNumberDialog();
                return;
            }
        }
        // Input longer than 19 characters is refused as given, before it is normalized.
        if (phoneNumber.length() > 19) {
            view.showInvalidRecipientDialog();
            return;
        }
        String phoneNormalized = PhoneNumberTextWatcher.normalize(phoneNumber);
        // French or Monaco mobile number
        String regex = "^(((0|(\\+33|0033|33)((0)|(\\(0\\)))?)[67])|((0|(\\+377|00377|377)((0)|(\\(0\\)))?))[46])[0-9]{8}$";
        // "+33612345678" matches through the +33 prefix, the digit 6 and eight more digits, and
        // "0612345678" matches through the leading 0. "0112345678" fails because 1 is in neither
        // digit class that may follow the prefix.
        if (!RegexHelper.isMatching(phoneNormalized, regex)) {
            view.showInvalidRecipientDialog();
            return;
        }

        // A typed name takes priority; the contact's name is used only when the field is empty.
        if (name.isEmpty()) {
            if (nameOfContact.isEmpty()) {
                view.showMissingNameDialog();
                return;
            } else {
                name = nameOfContact;
            }
        }
        // The length and character checks apply to whichever name was kept. Only ASCII letters,
        // digits, space and / - ? : ( ) . , + ' are accepted, so a name with an accented letter
        // such as "Zoé" is refused.
        if (name.length() < 3) {
            view.showTooShortNameDialog();
            return;
        }
        if (!RegexHelper.isMatching(name, "^[a-zA-Z0-9\\/\\-\\?\\:\\(\\)\\.\\,\\+\\' ]*$")) {
            view.showInvalidNameDialog();
            return;
        }

        // Anything that is not a sender account, null included, counts as no account chosen.
        if (!(selectedAccount instanceof P2PSenderAccountEntity)) {
            view.showEmptyAccountDialog();
            return;
        } else {
            CommonTransferAccountEntity accountEntity = (P2PSenderAccountEntity) selectedAccount;
            if (reason.isEmpty()) {
                view.showMissingReasonDialog();
                return;
            } else if (!RegexHelper.isMatching(reason, "^[a-zA-Z0-9\\/\\-\\?\\:\\(\\)\\.\\,\\+\\' ]*$")) {
                view.showInvalidReasonDialog();
                return;
            }
            transferWrapperEntry = new TransferWrapperEntry();
            // The recipient number is stored as typed or taken from the contact, not in its
            // normalized form. The amount is the two-decimal form with all whitespace removed.
            transferWrapperEntry.setSenderAccountId(accountEntity.getIdPrestaTech());
            transferWrapperEntry.setTransferAmount(amountFormatted.replaceAll("\\s+", ""));
            transferWrapperEntry.setDescription(reason);
            transferWrapperEntry.setRecipientAccountNumber(phoneNumber);
            transferWrapperEntry.setRecipientAccountName(name);
            // The loading dialog stays up through the eligibility request and, when the user is
            // enrolled, through the validation request too; onServiceFinishWithSuccess hides it.
            view.showLoadingDialog();
            new EligibilitePaylibService(PaylibP2PHomePresenter.this, null, false, false, true).commit();
        }
    }

    /**
     * The amount with two decimals ("12,5" gives "12,50"), empty if it is not one.
     */
    private static String formatAmount(String amountRAW) {
        // Any runtime failure in parsing or formatting, null input included, becomes the empty
        // string that the caller reads as an invalid amount.
        try {
            return ConversionHelper.convertDoubleToStringDecimal(
                    ConversionHelper.convertDoubleStringToDouble(amountRAW.replaceAll("\\s+", "")), 2);
        } catch (RuntimeException notAnAmount) {
            return "";
        }
    }

    /**
     * A second call while the request is in flight only shows the loading dialog again. Once the
     * request has succeeded, a call does nothing; after a failure the field is null, so the
     * request is sent anew.
     */
    public void launchPaylibP2PParameterService() {
        if (paylibP2PParameterService == null) {
            view.showLoadingDialog();
            paylibP2PParameterService = new PaylibP2PParameterService(this);
            paylibP2PParameterService.commit();
        } else if (paylibP2PParameterService.getStatus() == AbstractService.BfiRestServiceStatus.COMMITTED) {
            view.showLoadingDialog();
        }
    }

    @Override
    public void onServiceFinishWithSuccess(final AbstractService request, final Object resultat) {
        // Results that arrive after the fragment has left are dropped, and the loading dialog is
        // not touched in that case.
        if (!view.isFragmentAdded()) {
            return;
        }
        if (request instanceof PaylibP2PParameterService) {
            if (resultat instanceof PaylibP2PParameterResponse) {
                paylibP2PParameterDonneesEntity = ((PaylibP2PParameterResponse) resultat).getDonnees();
                // The helper text shows the daily ceiling. The accounts request starts only now,
                // after the parameters are known.
                view.setAmountHelperText(paylibP2PParameterDonneesEntity.getPlafondQuotidien().toStringValue());

                final PaylibP2PListeComptesService paylibP2PListeComptesService = new PaylibP2PListeComptesService(this);
                paylibP2PListeComptesService.commit();
                // A size of "200" gives 200, while null or "abc" keeps 140.
                int maxCharacters = DEFAULT_REASON_SIZE;
                try {
                    maxCharacters = Integer.parseInt(paylibP2PParameterDonneesEntity.getTailleMotif());
                } catch (Exception ignore) {
                }
                view.setMaxCharacters(maxCharacters);

            } else {
                view.showServiceUnavailableDialog();
            }
            // Hidden here even though the accounts request started above may still be running.
            view.hideLoadingDialog();
            // paylib p2p list account for a given customer
        } else if (request instanceof PaylibP2PListeComptesService) {
            if (resultat instanceof PaylibP2PListeComptesResponse) {
                final PaylibP2PListeComptesDonneesEntity result = ((PaylibP2PListeComptesResponse) resultat).getDonnees();
                // A null list of senders and an empty one both mean there is no account to send
                // from.
                if (result.getEmetteurs() == null || result.getEmetteurs().isEmpty()) {
                    view.showNoAccountAvailableDialog();
                } else {
                    view.updateSpinner(result.getEmetteurs());
                }
            }
            view.hideLoadingDialog();
        } else if (request instanceof PaylibP2PValiderVirementService && resultat instanceof PaylibP2PValiderVirementResponse) {
            final PaylibP2PValiderVirementResponse paylibKOSIResult = (PaylibP2PValiderVirementResponse) resultat;
            final PaylibP2PValiderVirementDonneesEntityNew entity = paylibKOSIResult.getDonnees();
            // A non-null error message from the server is shown as is and ends the flow. Otherwise
            // the transfer id, the context and the transfer type go to the next screen.
            if (entity.getMessageErreur() != null) {
                view.showCustomDialog(entity.getMessageErreur());
                view.hideLoadingDialog();
            } else {
                view.hideLoadingDialog();
                view.goToTransferTypeInfoFragment(paylibKOSIResult.getDonnees().getIdVirement(),
                        paylibKOSIResult.getDonnees().getContexte(),
                        paylibKOSIResult.getDonnees().getTypeVirement());
            }
        } // enrolled in P2P: validate the transfer, otherwise start the enrollment
        else if (request instanceof EligibilitePaylibService && resultat instanceof EligibilitePaylibResponse) {
            EligibilitePaylibResponse response = (EligibilitePaylibResponse) resultat;
            // Only the exact value "O" counts as enrolled. In that case the loading dialog stays
            // up until the validation result arrives.
            if ("O".equals(response.getDonnees().getIsP2P())) {
                commitPaylibP2PValiderVirementService(transferWrapperEntry);
            } else {
                view.hideLoadingDialog();
                // The enrollment view receives the checked entry together with the eligibility
                // answer.
                view.launchP2PEnrollmentView(transferWrapperEntry, response);
            }
        } else {
            // Any other request, or a result of an unexpected type, only hides the loading dialog.
            view.hideLoadingDialog();
        }
    }

    /**
     * The given list is changed in place. Duplicates are removed, after which the order follows
     * the HashSet. No numbers shows an error, one is used directly, and several let the user
     * choose. name may be null.
     */
    public void pickContactFromDevice(ArrayList<String> phoneNumbers, String name) {
        if (phoneNumbers == null) {
            phoneNumbers = new ArrayList<>();
        }
        if (!phoneNumbers.isEmpty()) {
            // ["0612345678", "0612345678"] becomes a single number, which is then used directly.
            HashSet hs = new HashSet<>(phoneNumbers);
            phoneNumbers.clear();
            phoneNumbers.addAll(hs);
        }
        if (phoneNumbers.size() < 1) {
            view.showInValidPhoneContactDialog();

        } else if (phoneNumbers.size() == 1) {
            // When the only number is the same string as the name, no name is passed, so the
            // number is not also used as the recipient name.
            if (phoneNumbers.get(0).equals(name)) {
                view.handleRecipientNameAndPhoneNumber(null, phoneNumbers.get(0));
            } else {
                view.handleRecipientNameAndPhoneNumber(name, phoneNumbers.get(0));
            }
        } else {
            view.showSelectPhoneNumberForContactDialog(phoneNumbers, name);
        }
    }

    public void commitPaylibP2PValiderVirementService(TransferWrapperEntry transferFormData) {
        // The result comes back in onServiceFinishWithSuccess, which shows the server's error
        // message or moves to the next screen.
        new PaylibP2PValiderVirementService(this, transferFormData).commit();
    }

    @Override
    public void onPoolingIsDone(String urlOOBStrongAuth) {
        // Called when the pooling helper finishes; the URL is passed to the view unchanged.
        view.launchOOBView(urlOOBStrongAuth);
    }

    @Override
    public void onServiceFinishWithException(AbstractService request, Exception exception) {
        // A failed parameters request can be started again by launchPaylibP2PParameterService.
        if (request instanceof PaylibP2PParameterService) {
            paylibP2PParameterService = null;
        }
        // Failures hide the loading dialog and show an error dialog while the fragment is added,
        // except a missing network, which the service's own popup tells; the user can then retry.
        view.hideLoadingDialog();
        if (view.isFragmentAdded() && !(exception instanceof NoNetworkConnectionAvailable)) {
            view.showServiceUnavailableDialog();
        }
    }
}
