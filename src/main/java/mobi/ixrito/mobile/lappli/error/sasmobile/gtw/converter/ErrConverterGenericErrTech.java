package mobi.ixrito.mobile.lappli.error.sasmobile.gtw.converter;

import mobi.ixrito.mobile.lappli.error.sasmobile.generic.ErrSasSGErrTech;

/**
 * Technical error of the currency rates gateway service: the generic technical popup, no deletion.
 */
public class ErrConverterGenericErrTech extends ErrSasSGErrTech {

    private static final long serialVersionUID = 1L;
}
