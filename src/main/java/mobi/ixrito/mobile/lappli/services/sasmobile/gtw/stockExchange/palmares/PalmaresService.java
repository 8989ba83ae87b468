/*
 * Sends a palmares request and turns its reply into either the response or a generic stock error
 * for the listener. The constructor wraps the item count, place code and variation code in a
 * request object and registers it as the json parameter. getResponseBodyClass adds
 * PalmaresResponse to the classes the parent may parse into. onRetrievalTaskFinishWitchSuccess
 * then branches on the common status after the parent's handling.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.palmares;

import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.error.sasmobile.gtw.stockExchange.ErrStockGenericErrTech;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw._components.AbstractGTWService;

/**
 * Palmares request
 * 
 */
public class PalmaresService extends AbstractGTWService {

	/**
	 * Variation direction of the palmares; only its numeric code is sent in the request: 1 for up,
	 * 2 for down.
	 */
	public enum VariationTypeEnum {
		VARIATION_UP(1),
		VARIATION_DOWN(2);

		private int mVariation;

		VariationTypeEnum(int variation) {
			this.mVariation = variation;
		}
	}

	// Constructeur
	/**
	 * Constructor
	 * 
	 * @param listener	Listener for current service
	 * @param nbItems	nb of stock prices wanted
	 */
	public PalmaresService(ServiceListener listener, int nbItems, String placeCode, VariationTypeEnum variationType) {
		super(listener);

		PalmaresServiceRequest serviceRequest = new PalmaresServiceRequest(new PalmaresServiceRequestEntities(nbItems, placeCode, variationType.mVariation));
		addParameter("json", serviceRequest);
	}

	// listes de class responses
	@Override
	public ArrayList<Class<?>> getResponseBodyClass() {

		ArrayList<Class<?>> response_body_class = super.getResponseBodyClass();
		response_body_class.add(PalmaresResponse.class);
		return response_body_class;
	}

	// traitement de la reponse en fond
	@Override
	public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result) {

		super.onRetrievalTaskFinishWitchSuccess(caller, result);

		// Only a PalmaresResponse is handled here. Any other result, and any status other than ok
		// or nok, dispatches nothing from this method.
		if (result.get() instanceof PalmaresResponse) {

			PalmaresResponse serviceResponse = (PalmaresResponse) result.get();

			// SI STATUT OK
			if ("ok".equals(serviceResponse.getCommun().getStatut())) {

				dispatchOnServiceFinishWithSuccess(serviceResponse);
			}

			// SINON
			else if ("nok".equals(serviceResponse.getCommun().getStatut())) {

				AbstractSGError error = new ErrStockGenericErrTech();
				if (error != null) {
					proceedBackgroundJobAndUI(error);
				}
				dispatchOnServiceFinishWithSuccess(error);
			}
		}
	}
}
