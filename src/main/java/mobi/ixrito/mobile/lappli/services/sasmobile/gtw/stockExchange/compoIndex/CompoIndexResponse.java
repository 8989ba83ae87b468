/*
 * Typed reply of the index composition call: a stock service response whose donnees field holds
 * the composition data, with a getter and a setter.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.compoIndex;

import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.StockServiceResponse;

public class CompoIndexResponse extends StockServiceResponse {

    private CompoIndexDonneesEntity donnees;

    public CompoIndexDonneesEntity getDonnees() {
        return donnees;
    }

    public void setDonnees(CompoIndexDonneesEntity donnees) {
        this.donnees = donnees;
    }
}
