/*
 * Value chart response that adds the plot-data container to the common stock response.
 * GraphicValueService checks the inherited common status before passing it on.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.graphicValue;

import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.StockServiceResponse;

public class GraphicValueResponse extends StockServiceResponse {


    private GraphicValueDonneesEntity donnees;


    public GraphicValueDonneesEntity getDonnees() {
        return donnees;
    }

    public void setDonnees(GraphicValueDonneesEntity donnees) {
        this.donnees = donnees;
    }
}
