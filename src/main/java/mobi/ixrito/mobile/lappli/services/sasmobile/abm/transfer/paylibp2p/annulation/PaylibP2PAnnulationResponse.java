package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.paylibp2p.annulation;

import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p._components.AbstractP2PResponse;


/**
 * Answer of {@link PaylibP2PAnnulationService}: the cancelled transfer (or the server's message).
 */
public class PaylibP2PAnnulationResponse extends AbstractP2PResponse {

    private PaylibP2PAnnulationDonneesEntity donnees;

    public PaylibP2PAnnulationDonneesEntity getDonnees() {
        return donnees;
    }
}
