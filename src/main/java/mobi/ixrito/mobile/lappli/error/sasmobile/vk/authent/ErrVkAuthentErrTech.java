package mobi.ixrito.mobile.lappli.error.sasmobile.vk.authent;

import mobi.ixrito.mobile.lappli.error.sasmobile.generic.ErrSasSGErrTech;

/**
 * Technical failure of the code check ("err_tech"), shown on the PIN screen as the generic
 * technical error.
 */
public class ErrVkAuthentErrTech extends ErrSasSGErrTech {
	private static final long serialVersionUID = 1L;
}
