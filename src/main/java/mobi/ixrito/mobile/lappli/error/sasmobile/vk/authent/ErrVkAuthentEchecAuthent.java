package mobi.ixrito.mobile.lappli.error.sasmobile.vk.authent;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.error.sasmobile.generic.ErrSasSGGeneric;

/**
 * The client code or the secret code was refused ("echec_authent"). The PIN screen shows it and
 * offers the keyboard again; nothing is deleted.
 */
public class ErrVkAuthentEchecAuthent extends ErrSasSGGeneric {
	private static final long serialVersionUID = 1L;

	@Override
	public String message() {
		return SGContext.getContext().getString(R.string.error_vk_authent_echec_authent);
	}
}
