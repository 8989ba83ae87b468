/*
 * Retrieves the transfer history with a GET to /abm/vir/historique.json. The request takes no
 * parameters beyond what the standard service adds. On ok, the response is passed to the listener
 * unchanged. On nok, err_tech becomes ErrVirErrTech, which is processed and then dispatched.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.vir.historique;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.vir.ErrVirErrTech;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.vir._component.AbstractVirService;

public class VirHistoriqueService extends AbstractVirService
{
	/**
	 * The constructor adds no parameters, because the history is requested as a whole.
	 */
	public VirHistoriqueService(ServiceListener serviceListener)
	{
		super(serviceListener);
	}

	@Override
	public ArrayList<Class<?>> getResponseBodyClass()
	{
		ArrayList<Class<?>> bodys = super.getResponseBodyClass();
		// Adds VirHistoriqueResponse to the inherited body classes, so the cast after the
		// instanceof check holds.
		bodys.add(VirHistoriqueResponse.class);
		return bodys;
	}

	@Override
	public AbstractService.HTTP_METHOD getConnexionMethod()
	{
		return AbstractService.HTTP_METHOD.GET;
	}

	@Override
	public String getPathUrl()
	{
		return "/abm/vir/historique.json";
	}

	@Override
	public void onRetrievalTaskFinishWitchSuccess(final Holder<Object> caller, Holder<Object> result)
	{
		super.onRetrievalTaskFinishWitchSuccess(caller, result);
		if (result.get() instanceof VirHistoriqueResponse)
		{
			VirHistoriqueResponse response = (VirHistoriqueResponse) result.get();
			if (response.getCommun().getStatut().equals("ok"))
			{
				dispatchOnServiceFinishWithSuccess(response);
			}
			else if (response.getCommun().getStatut().equals("nok"))
			{
				AbstractSGError errorToDipatch = null;
				// err_tech is the only raison mapped here; any other nok reason leaves the error
				// unset and skips proceedBackgroundJobAndUI.
				if ("err_tech".equals(response.getCommun().getRaison()))
					errorToDipatch = new ErrVirErrTech();
				if (null != errorToDipatch)
					proceedBackgroundJobAndUI(errorToDipatch);
				dispatchOnServiceFinishWithSuccess(errorToDipatch);
			}
		}
	}
}
