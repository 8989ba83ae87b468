/*
 * Typed reply for a watch-list delete call, pairing the common stock-service reply fields with a
 * delete-specific data payload read through getDonnees.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.watchListDelete;

import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.StockServiceResponse;

public class WatchListDeleteResponse extends StockServiceResponse {
   private WatchListDeleteDonneesEntity donnees;

   public WatchListDeleteDonneesEntity getDonnees() {
      return donnees;
   }

   public void setDonnees(WatchListDeleteDonneesEntity donnees) {
      this.donnees = donnees;
   }
}
