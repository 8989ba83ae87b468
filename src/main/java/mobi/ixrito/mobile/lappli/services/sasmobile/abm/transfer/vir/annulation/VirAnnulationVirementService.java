/*
 * Cancels a transfer by POSTing to /abm/vir/annulation.json with the transfer id, secret code,
 * crypto value, a fixed vk_op of sign and the value from TerminalHelper.getAndroidID(). After the
 * superclass has handled a successful retrieval, the result is acted on only if it is a
 * VirAnnulationVirementResponse. A status of ok invalidates the transfer cache and then hands the
 * response to the listener. A status of nok turns the raison into an error object.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.vir.annulation;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.TransferGenericErrMauvaisCodeSecret;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.vir.ErrVirErrTech;
import mobi.ixrito.mobile.lappli.helpers.TerminalHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.TransferInvalidCacheHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.vir._component.AbstractVirService;

/**
 * Appel du service annulation
 */
public class VirAnnulationVirementService extends AbstractVirService
{
	/**
	 * Parameter order does not matter to the caller here, but every argument is sent as given,
	 * including the secret code.
	 */
	public VirAnnulationVirementService(ServiceListener serviceListener,String b64EIdVirement,String cryptocvcs,String codsec)
	{
		super(serviceListener);
		addParameter("b64E_idVirement",b64EIdVirement);
		addParameter("codsec", codsec);
		addParameter("cryptocvcs", cryptocvcs);
		addParameter("vk_op", "sign");
		addParameter("dpe", TerminalHelper.getAndroidID());
	}

    
    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
    	ArrayList<Class<?>> bodys = super.getResponseBodyClass();
    	// Appends the cancellation response type to the list the superclass builds, so the
    	// instanceof check below can match the parsed result.
    	bodys.add(VirAnnulationVirementResponse.class);
        return bodys;
    }

	@Override
    public AbstractService.HTTP_METHOD getConnexionMethod() {
	    return AbstractService.HTTP_METHOD.POST;
    }

	@Override
    public String getPathUrl() {
        return "/abm/vir/annulation.json";
    }

	@Override
    public void onRetrievalTaskFinishWitchSuccess(final Holder<Object> caller,Holder<Object> result)
    {
		super.onRetrievalTaskFinishWitchSuccess(caller, result);

		if(result.get() instanceof VirAnnulationVirementResponse)
		{
			VirAnnulationVirementResponse response = (VirAnnulationVirementResponse) result.get();
			// Only ok and nok are handled; any other status dispatches nothing to the listener.
			if( response.getCommun().getStatut().equals("ok"))
			{
				// The cache is invalidated before the listener hears of success, so anything the
				// listener reads afterwards does not come from the old cache.
				TransferInvalidCacheHelper.invalidPonCache();
				dispatchOnServiceFinishWithSuccess(response);
			} else if ( response.getCommun().getStatut().equals("nok")){
				AbstractSGError errorToDipatch = null;
				// Example: raison err_tech gives ErrVirErrTech, and raison mauvais_code_secret
				// gives TransferGenericErrMauvaisCodeSecret. Equals is called on the constant, so
				// a null raison matches neither without throwing.
				if("err_tech".equals(response.getCommun().getRaison()))
					errorToDipatch = new ErrVirErrTech();
				else if(VirAnnulationVirementResponse.REASON_WRONG_SECRET_CODE.equals(response.getCommun().getRaison()))
					errorToDipatch = new TransferGenericErrMauvaisCodeSecret();
				// A recognised error goes through proceedBackgroundJobAndUI first and is then
				// passed to the listener through the success dispatch.
				if(null!=errorToDipatch)
					proceedBackgroundJobAndUI(errorToDipatch);
				dispatchOnServiceFinishWithSuccess(errorToDipatch);
				}
		}
    }   
}
