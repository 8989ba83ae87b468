package mobi.ixrito.mobile.lappli.error.sasmobile.vk.authent;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.error.sasmobile.generic.ErrSasSGGeneric;

/**
 * The token sent belongs to another client ("autre_client_jeton"): the stored token and user
 * data are deleted, so the next login starts anew.
 */
public class ErrVkAuthentAutreClientJeton extends ErrSasSGGeneric {
	private static final long serialVersionUID = 1L;

	@Override
	public String message() {
		return SGContext.getContext().getString(R.string.error_vk_authent_autre_client_jeton);
	}

	@Override
	public boolean mustDeleteToken() {
		return true;
	}

	@Override
	public boolean mustDeleteUserInfoData() {
		return true;
	}
}
