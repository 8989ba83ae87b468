package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.paylibp2p.validation;

import bfi.lib.rest.service.ServiceListener;

import mobi.ixrito.mobile.lappli.helpers.TerminalHelper;
import mobi.ixrito.mobile.lappli.models.transfer.form.TransferWrapperEntry;
import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.paylibp2p._components.AbstractPaylibP2PService;

/**
 * Registers a Paylib P2P transfer to a mobile number: the answer gives the transfer and the
 * context to sign with the security pass, and how it will reach the recipient's bank; a transfer
 * the server refuses comes back with its message (messageErreur).
 */
public class PaylibP2PValiderVirementService extends AbstractPaylibP2PService {

    /**
     * @param transfer the sender account (getSenderAccountId), the amount, the reason
     *                 (getDescription), the recipient's number (getRecipientAccountNumber) and name
     *                 (getRecipientAccountName)
     */
    public PaylibP2PValiderVirementService(ServiceListener listener, TransferWrapperEntry transfer) {
        super(listener);
        addParameter("b64_50_idPrestaE", transfer.getSenderAccountId());
        if (transfer.getTransferAmount() != null) {
            addParameter("a140_montant", transfer.getTransferAmount().replace(" ", ""));
        }
        addParameter("a140_motif", transfer.getDescription());
        addParameter("a140_telBeneficiaire", transfer.getRecipientAccountNumber());
        addParameter("a140_nomBeneficiaire", transfer.getRecipientAccountName());
        addParameter("b64_50_udid", TerminalHelper.getAndroidID());
    }

    @Override
    protected Class<? extends SasMobServiceResponse> getResponseClass() {
        return PaylibP2PValiderVirementResponse.class;
    }

    @Override
    public HTTP_METHOD getConnexionMethod() {
        return HTTP_METHOD.POST;
    }

    @Override
    public String getPathUrl() {
        return "/abm/p2p/paylib/p2p_validervirement.json";
    }
}
