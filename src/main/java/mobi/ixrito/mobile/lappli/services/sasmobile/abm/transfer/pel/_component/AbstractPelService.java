package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.pel._component;

import bfi.lib.rest.service.ServiceListener;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractISError;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.pel.PelErrIS;
import mobi.ixrito.mobile.lappli.services.sasmobile._components.AbstractStandartSasMobService;

/**
 * Base class for PEL services. It fixes the service-disruption error class for every subclass.
 */
public abstract class AbstractPelService extends AbstractStandartSasMobService {

	/**
	 * Constructeur de la classe {@link AbstractPelService} :<br/>
	 *
	 * @param listener l'objet {@link bfi.lib.rest.service.ServiceListener} qui gère les retour sur le service
	 */
	public AbstractPelService(ServiceListener listener) {
		super(listener);
	}

	/**
	 * retourne la classe Erreur {@link PelErrIS} interruption service pour cette categorie de services
	 */
	@Override
	public Class<? extends AbstractISError> getServiceDisruptionClass() {
		// Every PEL service interruption therefore surfaces as the same PelErrIS error class.
		return PelErrIS.class;
	}

}
