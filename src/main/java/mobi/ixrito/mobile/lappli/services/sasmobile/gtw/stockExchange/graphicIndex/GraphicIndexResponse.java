/*
 * Index chart response that adds the plot-data container to the common stock response.
 * GraphicIndexService checks the inherited common status before passing it on.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.graphicIndex;

import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.StockServiceResponse;

public class GraphicIndexResponse extends StockServiceResponse{


    private GraphicIndexDonneesEntity donnees;



    public GraphicIndexDonneesEntity getDonnees() {
        return donnees;
    }

    public void setDonnees(GraphicIndexDonneesEntity donnees) {
        this.donnees = donnees;
    }
}
