/*
 * Fetches the detail of one transfer with a GET to /abm/vir/detailvirementponctuel.json, sending
 * only the transfer id. On ok, the response is dispatched as is, with no cache invalidation. On
 * nok, err_tech is the only reason mapped to an error.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.vir.detailVirementPonctuel;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.vir.ErrVirErrTech;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.vir._component.AbstractVirService;

public class VirDetailVirementService extends AbstractVirService
{
	public VirDetailVirementService(ServiceListener serviceListener, String b64EIdVirement)
	{
		super(serviceListener);
		// The single parameter keys the lookup; the request carries no secret code or device
		// value.
		addParameter("b64E_idVirement", b64EIdVirement);
	}

	@Override
	public ArrayList<Class<?>> getResponseBodyClass()
	{
		ArrayList<Class<?>> bodys = super.getResponseBodyClass();
		bodys.add(VirDetailVirementResponse.class);
		return bodys;
	}

	@Override
	public AbstractService.HTTP_METHOD getConnexionMethod()
	{
		// GET, unlike the cancellation and confirmation calls, which POST.
		return AbstractService.HTTP_METHOD.GET;
	}

	@Override
	public String getPathUrl()
	{
		return "/abm/vir/detailvirementponctuel.json";
	}

	@Override
	public void onRetrievalTaskFinishWitchSuccess(final Holder<Object> caller, Holder<Object> result)
	{
		super.onRetrievalTaskFinishWitchSuccess(caller, result);
		// Results of any other type, such as those the superclass handles, are ignored here.
		if (result.get() instanceof VirDetailVirementResponse)
		{
			VirDetailVirementResponse response = (VirDetailVirementResponse) result.get();
			if (response.getCommun().getStatut().equals("ok"))
			{
				dispatchOnServiceFinishWithSuccess(response);
			}
			else if (response.getCommun().getStatut().equals("nok"))
			{
				AbstractSGError errorToDipatch = null;
				// Only err_tech is recognised; a wrong secret code has no meaning for a read call.
				if ("err_tech".equals(response.getCommun().getRaison()))
					errorToDipatch = new ErrVirErrTech();
				if (null != errorToDipatch)
					proceedBackgroundJobAndUI(errorToDipatch);
				dispatchOnServiceFinishWithSuccess(errorToDipatch);
			}
		}
	}
}
