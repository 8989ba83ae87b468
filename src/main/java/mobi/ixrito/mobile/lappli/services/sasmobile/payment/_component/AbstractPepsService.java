/*
 * Base for the PEPS payment services: it hands the listener to the standard service base and names
 * PepsErrIS as the disruption error class that every subclass inherits.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.payment._component;

import bfi.lib.rest.service.ServiceListener;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractISError;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.peps.PepsErrIS;
import mobi.ixrito.mobile.lappli.services.sasmobile._components.AbstractStandartSasMobService;

public abstract class AbstractPepsService extends AbstractStandartSasMobService {

    public AbstractPepsService(ServiceListener callback) {
        super(callback);
    }

    @Override
    public Class<? extends AbstractISError> getServiceDisruptionClass() {
        return PepsErrIS.class;
    }
}
