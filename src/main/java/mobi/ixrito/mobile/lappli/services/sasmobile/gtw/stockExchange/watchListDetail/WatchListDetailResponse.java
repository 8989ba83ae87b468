/*
 * Typed reply for a watch-list detail call, pairing the common stock-service reply fields with a
 * detail-specific data payload read through getDonnees.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.watchListDetail;

import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.StockServiceResponse;

public class WatchListDetailResponse extends StockServiceResponse {
   private WatchListDetailDonneesEntity donnees;

   public WatchListDetailDonneesEntity getDonnees() {
      return donnees;
   }

   public void setDonnees(WatchListDetailDonneesEntity donnees) {
      this.donnees = donnees;
   }
}
