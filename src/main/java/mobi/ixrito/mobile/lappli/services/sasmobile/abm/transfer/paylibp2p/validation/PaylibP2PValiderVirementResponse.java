package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.paylibp2p.validation;

import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p._components.AbstractP2PResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.paylibp2p.validationNew.PaylibP2PValiderVirementDonneesEntityNew;

/**
 * Answer of {@link PaylibP2PValiderVirementService}: the transfer to sign, or the server's message (messageErreur).
 */
public class PaylibP2PValiderVirementResponse extends AbstractP2PResponse {

    private PaylibP2PValiderVirementDonneesEntityNew donnees;

    public PaylibP2PValiderVirementDonneesEntityNew getDonnees() {
        return donnees;
    }
}
