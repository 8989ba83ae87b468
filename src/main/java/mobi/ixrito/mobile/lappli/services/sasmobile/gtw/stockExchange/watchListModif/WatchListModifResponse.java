/*
 * Typed reply for a watch-list modification, combining the common stock-service reply fields with
 * the returned list overviews.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.watchListModif;

import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.StockServiceResponse;

public class WatchListModifResponse extends StockServiceResponse {
   private WatchListModifDonneesEntity donnees;

   public WatchListModifDonneesEntity getDonnees() {
      return donnees;
   }

   public void setDonnees(WatchListModifDonneesEntity donnees) {
      this.donnees = donnees;
   }
}
