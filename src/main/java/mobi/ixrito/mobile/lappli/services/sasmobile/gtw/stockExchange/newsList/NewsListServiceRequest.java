package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.newsList;

import java.io.Serializable;

/**
 * News list request model
 *
 */
public class NewsListServiceRequest implements Serializable {

	// Attributs
	private NewsListServiceRequestEntities stockExchangeNewsListAction;

	// Constructeur

	/**
	 * Constructor
	 * @param stockExchangeNewsListAction	request data
	 */
	public NewsListServiceRequest(NewsListServiceRequestEntities stockExchangeNewsListAction){
		// The entities are kept by reference, not copied, and a null argument is stored as is.
		this.stockExchangeNewsListAction = stockExchangeNewsListAction;
	}

	// GETTERS
	public NewsListServiceRequestEntities getAction() {
		return stockExchangeNewsListAction;
	}


}
