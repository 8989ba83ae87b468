/*
 * Reply type of /sec/getsigninfo.json, holding donnees plus string constants for the signing
 * procedures and for the refusal reasons that P2PGetSignInfoService compares against the common
 * raison.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.signInfo;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;

public class P2PGetSignInfoResponse extends SasMobServiceResponse {

    public static final String SIGN_PROC_OOB="OOB";
    public static final String SIGN_PROC_CSA="csa";

    /**
     * Matched against the common raison in P2PGetSignInfoService.
     */
    public  static final String REASON_NOT_ACTIVATED="ts_non_active";

    public static final String REASON_NOT_ENROLLED="ts_non_enrole";

    private P2PGetSignInfoDonneesEntity donnees;

    public P2PGetSignInfoDonneesEntity getDonnees() {
        return donnees;
    }
}
