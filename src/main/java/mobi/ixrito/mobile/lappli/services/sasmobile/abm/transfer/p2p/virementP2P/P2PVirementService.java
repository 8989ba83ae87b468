/*
 * Sends a peer-to-peer transfer order as a POST and turns the reply into either the decoded
 * response or an error object. The constructor puts the sender account, amount, description,
 * recipient number and name, plus the device ID, into request parameters, and getConnexionMethod
 * and getPathUrl say how to send them. When the reply decodes as P2PVirementResponse, status "ok"
 * invalidates the P2P cache and passes the response on. Status "nok" maps the reason to an error
 * that is processed and then dispatched to the listener. Any other status or body type dispatches
 * nothing here.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.virementP2P;

import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.p2p.parameters.ErrP2pParametreErrLimiteAtteint;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.p2p.parameters.ErrP2pParametreErrPlafondAtteint;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.p2p.parameters.ErrP2pParametreErrTech;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.p2p.parameters.ErrP2pParametrePasTelSecu;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.p2p.virement.ErrP2pVirementErrTech;
import mobi.ixrito.mobile.lappli.helpers.TerminalHelper;
import mobi.ixrito.mobile.lappli.models.transfer.form.TransferWrapperP2PEntry;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.TransferInvalidCacheHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p._components.AbstractP2PService;

public class P2PVirementService extends AbstractP2PService {
    /**
     * Constructeur de la classe {@link P2PVirementService} :<br/>
     *
     * @param listener                l'objet {@link ServiceListener} qui gère les retour sur le service
     * @param transferWrapperEntity les informations du virement P2P (compte émetteur, montant, motif, bénéficiaire)
     */
    public P2PVirementService(ServiceListener listener, TransferWrapperP2PEntry transferWrapperEntity) {
        super(listener);
        addParameter("b64_50_idPrestaE", transferWrapperEntity.getSenderAccountId());
        // A null amount leaves the parameter out rather than sending null. Otherwise every space
        // is stripped, so "1 250,00" is sent as "1250,00".
        if (transferWrapperEntity.getTransferAmount() != null) {
            addParameter("a140_montant", transferWrapperEntity.getTransferAmount().replace(" ", ""));
        }
        addParameter("a140_motif", transferWrapperEntity.getDescription());
        addParameter("a140_beneficiaire", transferWrapperEntity.getRecipientAccountNumber());
        addParameter("a140_nomBeneficiaire", transferWrapperEntity.getRecipientAccountName());
        // The device identifier from TerminalHelper goes with every transfer request.
        addParameter("b64_50_udid", TerminalHelper.getAndroidID());
    }

    @Override
    public HTTP_METHOD getConnexionMethod() {
        return HTTP_METHOD.POST;
    }

    @Override
    public String getPathUrl() {
        return "/abm/p2p/v2/p2p_virementp2p.json";
    }

    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        // Appends P2PVirementResponse to the parent's list; the success handler below acts only
        // when the result is an instance of that type.
        ArrayList<Class<?>> result = super.getResponseBodyClass();
        result.add(P2PVirementResponse.class);
        return result;
    }


    @Override
    public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result) {
        super.onRetrievalTaskFinishWitchSuccess(caller, result);

        AbstractSGError error;

        if (result.get() instanceof P2PVirementResponse) {

            P2PVirementResponse responseVirement = (P2PVirementResponse) result.get();
            // The cache is invalidated before dispatch, so it has already happened by the time the
            // listener is called back.
            if (responseVirement.getCommun().getStatut().equals("ok")) {
                TransferInvalidCacheHelper.invalidP2PCache();
                dispatchOnServiceFinishWithSuccess(responseVirement);
            } else if (responseVirement.getCommun().getStatut().equals("nok")) {
                // A missing reason counts as unknown. Unknown reasons fall back to the parameter
                // technical error, not the transfer one.
                switch (responseVirement.getCommun().getRaison() == null ? "" : responseVirement.getCommun().getRaison()) {
                    // Only "err_tech" maps to a transfer-specific error; the other known reasons
                    // reuse the P2P parameter error classes.
                    case "err_tech":
                        error = new ErrP2pVirementErrTech();
                        break;
                    case "err_limite_atteint":
                        error = new ErrP2pParametreErrLimiteAtteint();
                        break;
                    case "err_pas_tel_secu":
                        error = new ErrP2pParametrePasTelSecu();
                        break;
                    case "err_plafond_atteint":
                        error = new ErrP2pParametreErrPlafondAtteint();
                        break;
                    default:
                        error = new ErrP2pParametreErrTech();
                        break;
                }
                // The error goes through proceedBackgroundJobAndUI first and is then handed to the
                // listener through the success dispatch, not a failure callback.
                proceedBackgroundJobAndUI(error);
                dispatchOnServiceFinishWithSuccess(error);
            }
        }

    }


}
