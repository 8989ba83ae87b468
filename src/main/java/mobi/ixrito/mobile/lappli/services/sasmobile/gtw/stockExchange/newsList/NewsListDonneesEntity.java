package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.newsList;

import java.io.Serializable;
import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.entities.SENewsEntity;

/**
 * Stock exchange news list request data response
 *
 */

public class NewsListDonneesEntity implements Serializable {

	//Attributs
	private ArrayList<SENewsEntity> newsList;

	//region Getter
	public ArrayList<SENewsEntity> getNewsList() {return newsList;	}
	//endregion

}
