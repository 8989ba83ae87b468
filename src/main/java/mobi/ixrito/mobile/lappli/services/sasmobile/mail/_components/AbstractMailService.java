/*
 * Base for mail endpoints. It passes the listener up to the standard service and reports service
 * disruptions with GmsErrIS, so subclasses only supply the method, path, response class and result
 * handling.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.mail._components;

import bfi.lib.rest.service.ServiceListener;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractISError;
import mobi.ixrito.mobile.lappli.error.sasmobile.gms.GmsErrIS;
import mobi.ixrito.mobile.lappli.services.sasmobile._components.AbstractStandartSasMobService;

public abstract class AbstractMailService extends AbstractStandartSasMobService {


    /**
     * Constructor
     *
     * @param listener {@link ServiceListener}
     */
    public AbstractMailService(final ServiceListener listener) {
        super(listener);
    }

    @Override
    public Class<? extends AbstractISError> getServiceDisruptionClass() {
        return GmsErrIS.class;
    }
}
