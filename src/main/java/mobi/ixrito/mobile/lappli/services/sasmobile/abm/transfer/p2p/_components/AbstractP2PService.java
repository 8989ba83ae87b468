/*
 * Base class for the P2P transfer services. It passes the listener to
 * AbstractStandartSasMobService and reports P2pErrIS as the service-disruption error class, so
 * each subclass gets that error type without overriding it.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p._components;

import bfi.lib.rest.service.ServiceListener;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractISError;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.p2p.P2pErrIS;
import mobi.ixrito.mobile.lappli.services.sasmobile._components.AbstractStandartSasMobService;

public abstract class AbstractP2PService extends AbstractStandartSasMobService {

    public AbstractP2PService(ServiceListener serviceListener) {
        super(serviceListener);
    }

    @Override
    public Class<? extends AbstractISError> getServiceDisruptionClass() {
        return P2pErrIS.class;
    }
}
