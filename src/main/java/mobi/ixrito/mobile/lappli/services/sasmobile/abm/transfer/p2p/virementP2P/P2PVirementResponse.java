/*
 * Decoded reply to a P2P transfer: getDonnees exposes the payload, and the status and reason come
 * from AbstractP2PResponse.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.virementP2P;

import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p._components.AbstractP2PResponse;

public class P2PVirementResponse extends AbstractP2PResponse {

    public P2PVirementDonneesEntity getDonnees() {
        return donnees;
    }

    private P2PVirementDonneesEntity donnees;

    /**
     * Holds one reason, whose code is "err_tech"; the service compares the raw reason strings
     * instead of using this enum.
     */
    public enum Reasons {
        REASON_GENERIC_ERR_TECH("err_tech");

        private String value;

        private Reasons(String value) {
            this.value = value;
        }
        public String getCode() {
            return value;
        }
    }

}
