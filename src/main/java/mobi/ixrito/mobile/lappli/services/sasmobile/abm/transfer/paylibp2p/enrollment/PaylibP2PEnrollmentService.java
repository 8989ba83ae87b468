package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.paylibp2p.enrollment;

import bfi.lib.rest.service.ServiceListener;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.paylibp2p._components.AbstractPaylibP2PService;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.entities.PepsCarte;

/**
 * Enrols the customer in Paylib P2P: the transfers sent to their secure phone number are credited
 * to the account chosen; in the directory mode (A) the number is also listed in the Paylib
 * directory, else (E) only this bank knows it.
 */
public class PaylibP2PEnrollmentService extends AbstractPaylibP2PService {

    /** A: directory enrolment (the number is listed); E: enrolment alone. */
    public enum EnrollmentMode {
        A, E
    }

    /**
     * @param login        the wallet's login (its e-mail)
     * @param walletPhone  the number given with the wallet, if any
     * @param card         the wallet's card, if one was chosen
     * @param idPrestatech the account to credit
     * @param phoneNumber  the secure phone number the transfers are sent to
     */
    public PaylibP2PEnrollmentService(ServiceListener listener, String login, String walletPhone, PepsCarte card,
                                      String idPrestatech, String phoneNumber, EnrollmentMode mode) {
        super(listener);
        addParameter("a255_login", login);
        if (walletPhone != null) {
            addParameter("a140_telephoneWallet", walletPhone);
        }
        if (card != null) {
            addParameter("a50_aliasCarte", card.getAliasCarte());
        }
        addParameter("b64_50_idPrestaE", idPrestatech);
        addParameter("a140_telephone", phoneNumber == null ? null : phoneNumber.replace(" ", ""));
        addParameter("a1_mode", mode.name());
    }

    @Override
    protected Class<? extends SasMobServiceResponse> getResponseClass() {
        return PaylibP2PEnrollmentResponse.class;
    }

    @Override
    public HTTP_METHOD getConnexionMethod() {
        return HTTP_METHOD.POST;
    }

    @Override
    public String getPathUrl() {
        return "/abm/p2p/paylib/p2p_enrolement.json";
    }
}
