/*
 * Holds the Paylib P2P transfer limits that the parameters call returns.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.paylibp2p.parameters;

import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p._components.AbstractP2PResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.paylibp2p.parametersNew.PaylibP2PParameterDonneesEntityNew;

/**
 * Answer of {@link PaylibP2PParameterService}: the limits of a Paylib P2P transfer.
 */
public class PaylibP2PParameterResponse extends AbstractP2PResponse {

    /**
     * Typed with the parametersNew entity of the payment package, so that entity decides which
     * limit fields are read from donnees.
     */
    private PaylibP2PParameterDonneesEntityNew donnees;

    public PaylibP2PParameterDonneesEntityNew getDonnees() {
        return donnees;
    }
}
