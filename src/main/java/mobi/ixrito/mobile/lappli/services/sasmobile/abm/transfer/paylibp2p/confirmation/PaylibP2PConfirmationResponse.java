package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.paylibp2p.confirmation;

import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p._components.AbstractP2PResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.paylibp2p.confirmationNew.PaylibP2PConfirmationDonneesEntityNew;

/**
 * Answer of {@link PaylibP2PConfirmationService}: until when the transfer can be cancelled, and its type.
 */
public class PaylibP2PConfirmationResponse extends AbstractP2PResponse {

    private PaylibP2PConfirmationDonneesEntityNew donnees;

    public PaylibP2PConfirmationDonneesEntityNew getDonnees() {
        return donnees;
    }
}
