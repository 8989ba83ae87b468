/*
 * Base class for the per services: it keeps all behaviour of AbstractStandartSasMobService and
 * only fixes PerErrIS as the class used for service disruption errors.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.per._component;

import bfi.lib.rest.service.ServiceListener;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractISError;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.per.PerErrIS;
import mobi.ixrito.mobile.lappli.services.sasmobile._components.AbstractStandartSasMobService;

public abstract class AbstractPerService extends AbstractStandartSasMobService {

    public AbstractPerService(ServiceListener serviceListener) {
        super(serviceListener);
    }

    @Override
    public Class<? extends AbstractISError> getServiceDisruptionClass() {
        return PerErrIS.class;
    }
}
