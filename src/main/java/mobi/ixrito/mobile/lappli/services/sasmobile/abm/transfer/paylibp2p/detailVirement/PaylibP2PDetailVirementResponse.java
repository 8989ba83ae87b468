/*
 * Holds the donnees block of the answer for one Paylib P2P transfer.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.paylibp2p.detailVirement;

import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p._components.AbstractP2PResponse;


/**
 * Answer of {@link PaylibP2PDetailVirementService}: one Paylib P2P transfer.
 */
public class PaylibP2PDetailVirementResponse extends AbstractP2PResponse {

    /**
     * There is no setter, and it stays null unless the parser fills it.
     */
    private PaylibP2PDetailVirementDonneesEntity donnees;

    public PaylibP2PDetailVirementDonneesEntity getDonnees() {
        return donnees;
    }
}
