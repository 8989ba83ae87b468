/*
 * Base for the transfer services here. It passes the listener up to the standard service and names
 * VirErrIS as the disruption class, so subclasses only supply parameters, path and response
 * handling.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.vir._component;

import bfi.lib.rest.service.ServiceListener;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractISError;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.vir.VirErrIS;
import mobi.ixrito.mobile.lappli.services.sasmobile._components.AbstractStandartSasMobService;

public abstract class AbstractVirService extends AbstractStandartSasMobService
{
	public AbstractVirService(ServiceListener serviceListener) {
		super(serviceListener);
	}

	@Override
	public Class<? extends AbstractISError> getServiceDisruptionClass() {
		return VirErrIS.class;
	}
	
}
