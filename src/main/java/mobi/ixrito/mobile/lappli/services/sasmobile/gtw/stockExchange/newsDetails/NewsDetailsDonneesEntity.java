/*
 * Serializable payload of a news-details reply, holding a single news entity.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.newsDetails;

import java.io.Serializable;

import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.entities.SENewsEntity;

public class NewsDetailsDonneesEntity implements Serializable {

    private SENewsEntity news;

	public SENewsEntity getNews() {
		return news;
	}
}
