package mobi.ixrito.mobile.lappli.error.sasmobile.vk.authent;

import mobi.ixrito.mobile.lappli.error.sasmobile.generic.ErrSasSGOther;

/**
 * Any other refusal of the code check ("err_autres"): the generic message, and the keys are
 * deleted, as for the other "err_autres" answers.
 */
public class ErrVkAuthentErrAutres extends ErrSasSGOther {
	private static final long serialVersionUID = 1L;
}
