package mobi.ixrito.mobile.lappli.error.sasmobile.gtw.stockExchange;

import mobi.ixrito.mobile.lappli.error.sasmobile.generic.ErrSasSGErrTech;

/**
 * Technical error of the stock exchange gateway services (nok, dib_ko, gen_tech answers): the
 * generic technical popup, no deletion.
 */
public class ErrStockGenericErrTech extends ErrSasSGErrTech {

    private static final long serialVersionUID = 1L;
}
