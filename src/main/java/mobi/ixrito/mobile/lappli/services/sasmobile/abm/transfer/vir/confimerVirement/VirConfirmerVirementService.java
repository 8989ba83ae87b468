/*
 * Confirms a pending transfer by POSTing to /abm/vir/confirmervirement.json. It sends the
 * transaction id, secret code, crypto value, vk_op set to sign and the value from
 * TerminalHelper.getAndroidID(). Its response handling matches the cancellation service. On ok,
 * the transfer cache is invalidated, then the response is dispatched. On nok, err_tech or
 * mauvais_code_secret becomes an error that is processed and then sent to the listener.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.vir.confimerVirement;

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

public class VirConfirmerVirementService extends AbstractVirService
{
	/**
	 * The id sent here is a transaction id under b64E_idTransaction, not the b64E_idVirement key
	 * used by the other calls.
	 */
	public VirConfirmerVirementService(ServiceListener serviceListener, String b64EIdTransaction, String crypto, String codeSecretVal) {
		super(serviceListener);
		addParameter("b64E_idTransaction", b64EIdTransaction);
		addParameter("codsec", codeSecretVal);
		addParameter("cryptocvcs", crypto);
		addParameter("vk_op", "sign");
		addParameter("dpe", TerminalHelper.getAndroidID());
	}
    
    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
    	ArrayList<Class<?>> bodys = super.getResponseBodyClass();
    	// Registering VirConfirmerVirementResponse lets the parsed body arrive as that type in the
    	// success callback.
    	bodys.add(VirConfirmerVirementResponse.class);
        return bodys;
    }
    
    @Override
    public AbstractService.HTTP_METHOD getConnexionMethod() {
	    return AbstractService.HTTP_METHOD.POST;
    }

	@Override
    public String getPathUrl() {
        return "/abm/vir/confirmervirement.json";
    }

	@Override
    public void onRetrievalTaskFinishWitchSuccess(final Holder<Object> caller,Holder<Object> result)
    {
		super.onRetrievalTaskFinishWitchSuccess(caller, result);

		if(result.get() instanceof VirConfirmerVirementResponse)
		{
			VirConfirmerVirementResponse response = (VirConfirmerVirementResponse) result.get();
			// Statuses other than ok and nok fall through, so the listener gets no callback.
			if( response.getCommun().getStatut().equals("ok"))
			{
				// The cache must be cleared before dispatching, so that whatever the listener
				// triggers sees the confirmed transfer.
				TransferInvalidCacheHelper.invalidPonCache();
				dispatchOnServiceFinishWithSuccess(response);
			} else if ( response.getCommun().getStatut().equals("nok")){
				AbstractSGError errorToDipatch = null;
				// The raison is checked against err_tech first and then the wrong-code constant.
				// Comparing from the literal side means a null raison leaves the error unset.
				if("err_tech".equals(response.getCommun().getRaison()))
					errorToDipatch = new ErrVirErrTech();
				else if(VirConfirmerVirementResponse.REASON_WRONG_SECRET_CODE.equals(response.getCommun().getRaison()))
					errorToDipatch = new TransferGenericErrMauvaisCodeSecret();
				// proceedBackgroundJobAndUI runs only for a recognised error, before the listener
				// is notified.
				if(null!=errorToDipatch)
					proceedBackgroundJobAndUI(errorToDipatch);
				dispatchOnServiceFinishWithSuccess(errorToDipatch);
			}
		}
    }   
}
