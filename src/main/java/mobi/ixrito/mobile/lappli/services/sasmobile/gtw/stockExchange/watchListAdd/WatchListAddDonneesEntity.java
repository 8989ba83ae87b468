package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.watchListAdd;

import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.common.WatchListDonneesEntity;

// Vrai model vide ok attention aux warning entity sonar !!
@SuppressWarnings("squid:S00112")
public class WatchListAddDonneesEntity extends WatchListDonneesEntity {

  // Vrai model vide ok attention aux warning entity sonar !!
}
