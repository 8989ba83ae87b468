/*
 * Carries the cdActu of the news item to fetch. The value is fixed at construction and read
 * through getCdActu.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.newsDetails;

import java.io.Serializable;

public class NewsDetailsServiceRequestEntities implements Serializable {

    private String cdActu;

    public NewsDetailsServiceRequestEntities(String cdActu) {
        this.cdActu = cdActu;
    }

    public String getCdActu() {
		return cdActu;
	}
}
