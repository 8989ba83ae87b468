/*
 * Base reply for stock exchange calls: adds status code constants to the shared service response,
 * inherited by subclasses such as CompoIndexResponse.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;

public class StockServiceResponse extends SasMobServiceResponse {
    public static final String STATUS_STOCK_DIB_SRCH_VAL = "dib_srch_val";

    public static final String STATUS_STOCK_GEN_TECH = "gen_tech";

    public static final String STATUS_STOCK_DIB_KO = "dib_ko";
}
