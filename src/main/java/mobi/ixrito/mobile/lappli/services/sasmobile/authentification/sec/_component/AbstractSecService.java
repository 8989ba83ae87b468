/*
 * Base class for the sec services. It hands the listener to the standard service parent and
 * returns null for the service-disruption error class, so these services name no such class.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.authentification.sec._component;

import bfi.lib.rest.service.ServiceListener;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractISError;
import mobi.ixrito.mobile.lappli.services.sasmobile._components.AbstractStandartSasMobService;

public abstract class AbstractSecService extends AbstractStandartSasMobService
{

	public AbstractSecService(ServiceListener pListener)
	{
		super(pListener);
	}

	@Override
	public Class<? extends AbstractISError> getServiceDisruptionClass()
	{
		return null;
	}


}
