/*
 * Keeps every OOB setting from the parent and overrides only the base URL, which it reads from the
 * same string resource.
 */
package mobi.ixrito.mobile.lappli.services.oob._components;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;

/**
 * Configuration des services OOB (variante VK)
 */
public class OOBServiceConfigurationVK extends OOBServiceConfiguration {

	public OOBServiceConfigurationVK() {
		super();
	}
	
	@Override
	public String getBaseUrl() {
		return SGContext.getContext().getString(R.string.env_sas_oob_url);
	}
}
