package mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.tim._components;

import bfi.lib.rest.service.ServiceListener;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractISError;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.GenericABMErrIS;
import mobi.ixrito.mobile.lappli.services.sasmobile._components.AbstractStandartSasMobService;

/**
 * Base of the news feed (tim_*) services of abm/restit: their service disruption is the abm one.
 */
public abstract class AbstractTimeLineService extends AbstractStandartSasMobService {

    public AbstractTimeLineService(ServiceListener listener) {
        super(listener);
    }

    @Override
    public Class<? extends AbstractISError> getServiceDisruptionClass() {
        return GenericABMErrIS.class;
    }
}
