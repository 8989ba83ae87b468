/*
 * Asks the server, over GET, for the session key of one key id and sends the device's Android id
 * with it. When the success callback gets a response with statut "ok", it files the returned key
 * in the SGKeyChain singleton under that id as type SI, then notifies listeners. Any other statut
 * goes out as an exception carrying the server's raison. The key id given to the constructor is
 * reused in the callback, so each instance serves one id.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.authentification.sec.getclesession;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.helpers.TerminalHelper;
import mobi.ixrito.mobile.lappli.security.keychain.SGKeyChain;
import mobi.ixrito.mobile.lappli.services.sasmobile.authentification.sec._component.AbstractSecService;

public class GetCleSessionService extends AbstractSecService
{

	/**
	 * Kept so that the success callback can file the returned key under the id that was requested.
	 */
	private String mKeySiId;
	
	public GetCleSessionService(ServiceListener pListener,String pKeyId)
	{
		super(pListener);
		mKeySiId = pKeyId;
		addParameter("dpe", TerminalHelper.getAndroidID());
		// A null or empty id throws IllegalArgumentException, so any service that gets built
		// always sends an idversion parameter.
		if(pKeyId == null || pKeyId.isEmpty())
		{
			throw new IllegalArgumentException("Key id can not be null or empty");
		} 
		else
		{
			addParameter("idversion", pKeyId);
		}
		
	}

	@Override
	public AbstractService.HTTP_METHOD getConnexionMethod()
	{
		return AbstractService.HTTP_METHOD.GET;
	}

	@Override
	public String getPathUrl()
	{
		return "/sec/getclesession.json";
	}

	@Override
	public ArrayList<Class<?>> getResponseBodyClass()
	{
		ArrayList<Class<?>> result = new ArrayList<Class<?>>();
		result.add(GetCleSessionResponse.class);
		return result;
	}

	@Override
	public void onRetrievalTaskFinishWitchSuccess(Holder<Object> pCaller, Holder<Object> pResult)
	{
		// The parent handler runs first. This override only acts when the result is a
		// GetCleSessionResponse and ignores any other type.
		super.onRetrievalTaskFinishWitchSuccess(pCaller, pResult);
		if(pResult.get() instanceof GetCleSessionResponse)
		{
			LogHelper.logInfo("Service GetCleSession returned the SI key "+mKeySiId+". This key is saved in RAM");
			
			GetCleSessionResponse response = (GetCleSessionResponse)pResult.get();
			if(response.getCommun().getStatut().equals("ok"))
			{
				// The key is stored before the dispatch, so a listener can already read it from
				// the keychain when it is told of success.
				SGKeyChain.getInstance().putKey(response.getDonnees().getCleSession(), mKeySiId, SGKeyChain.SGKeyType.SI);
				dispatchOnServiceFinishWithSuccess(pResult.get());
			}
			else
			{
				// A refused key goes out as a failure, so that the caller waiting for it is told.
				dispatchOnServiceFinishWithException(new IllegalStateException(response.getCommun().getRaison()));
			}
		}
		
	}
	
}
