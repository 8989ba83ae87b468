/*
 * Holds the total transfer count returned by the count service, which stays zero until set.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.nombreTotalVirement;

public class P2pNombreTotalVirementDonneesEntity {

    private int nombreTotal;

    public int getNombreTotal() {
        return nombreTotal;
    }

    public void setNombreTotal(int nombreTotal) {
        this.nombreTotal = nombreTotal;
    }
}
