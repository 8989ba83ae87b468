/*
 * Fetches local keys over GET for one utility type and sends the utility, the default-key flag,
 * the device id and an indexed list of key ids. On statut "ok", each key with statut "ok" goes
 * into the SGKeyChain as J14 for GMS or J60 for GBI, and the default key, when present, is stored
 * too. For each key marked unavailable, local data tied to its id is deleted: mail drafts for GMS,
 * buffer entries for GBI. Listeners are notified only after all keys are processed. On "nok" a
 * generic error is raised instead.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.authentification.sec.getcleslocales;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;
import java.util.List;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.error.sasmobile.generic.ErrSasSGGeneric;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.helpers.TerminalHelper;
import mobi.ixrito.mobile.lappli.helpers.persistence.db.DBBufferHelper;
import mobi.ixrito.mobile.lappli.helpers.persistence.db.DBMailsHelper;
import mobi.ixrito.mobile.lappli.security.keychain.SGKeyChain;
import mobi.ixrito.mobile.lappli.services.sasmobile.authentification.sec._component.AbstractSecService;

public class GetClesLocalesService extends AbstractSecService
{

	/**
	 * Per-key statut that triggers deletion of local data tied to that key id, rather than storing
	 * a key.
	 */
	public static final String KEY_REASON_KEY_UNAVAILABLE	= "cle_non_dispo";

	/**
	 * Picks both the keychain type used for stored keys and the local store purged for unavailable
	 * ones.
	 */
	public enum UtilityType
	{
		GMS("gms"),
		GBI("gbi");

		private String	mValue;

		UtilityType(String pValue)
		{
			mValue = pValue;
		}

		/**
		 * Private, yet the outer class can call it, since Java lets an enclosing class reach
		 * private members of its nested types.
		 */
		private String getValue()
		{
			return mValue;
		}
	}
	
	/**
	 * Sent as the cledefaut parameter, with "O" for yes and "N" for no.
	 */
	public enum NeedDefaultKey
	{
		YES("O"),
		NO("N");

		private String	mValue;

		NeedDefaultKey(String pValue)
		{
			mValue = pValue;
		}

		private String getValue()
		{
			return mValue;
		}
	}

	/**
	 * Read in the success callback to choose between J14 and J60 and between drafts and buffer
	 * cleanup.
	 */
	private UtilityType	mUtilityType;

	public GetClesLocalesService(ServiceListener pListener, List<String> pIds, UtilityType pUtilityType,NeedDefaultKey cledefaut)
	{
		super(pListener);
		mUtilityType = pUtilityType;
		// Both enum arguments are dereferenced here, so passing null for either throws
		// NullPointerException.
		addParameter("utilite", pUtilityType.getValue());
		addParameter("cledefaut", cledefaut.getValue());
		
		addParameter("dpe", TerminalHelper.getAndroidID());
		// A null list sends no id parameters. With ids ["12","34"] the loop adds id[0]=12 and
		// id[1]=34.
		if (pIds != null)
		{
			for (int i = 0; i < pIds.size(); i++)
			{
				// The string concatenation turns a null element into the text "null" instead of
				// failing.
				addParameter("id[" + i + "]", "" + pIds.get(i));
			}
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
		return "/sec/getcleslocales.json";
	}

	@Override
	public ArrayList<Class<?>> getResponseBodyClass()
	{
		ArrayList<Class<?>> result = new ArrayList<Class<?>>();
		result.add(GetClesLocalesResponse.class);
		return result;
	}
	
	@Override
	public void onRetrievalTaskFinishWitchSuccess(Holder<Object> pCaller, Holder<Object> pResult)
	{
		super.onRetrievalTaskFinishWitchSuccess(pCaller, pResult);
		if(pResult.get() instanceof GetClesLocalesResponse)
		{
		
			GetClesLocalesResponse response = (GetClesLocalesResponse) pResult.get();
			if (response.getCommun().getStatut().equals("ok"))
			{
				LogHelper.logInfo("Service GetClesLocales returned the local keys. Saved in RAM.");
				GetClesLocalesDonneesEntity responseEntity = ((GetClesLocalesResponse) pResult.get()).getDonnees();
				// When present, the default key is stored and also becomes today's key id for its type.
				if(responseEntity.getDefaultKey() != null && mUtilityType.equals(UtilityType.GMS))
				{
					SGKeyChain.getInstance().putKey(responseEntity.getDefaultKey().getClelocale(), responseEntity.getDefaultKey().getIdCle(), SGKeyChain.SGKeyType.J14);
					SGKeyChain.getInstance().setTodayJ14KeyId(responseEntity.getDefaultKey().getIdCle());
				} 
				else if (responseEntity.getDefaultKey() != null && mUtilityType.equals(UtilityType.GBI))
				{
					SGKeyChain.getInstance().putKey(responseEntity.getDefaultKey().getClelocale(), responseEntity.getDefaultKey().getIdCle(), SGKeyChain.SGKeyType.J60);
					SGKeyChain.getInstance().setTodayJ60KeyId(responseEntity.getDefaultKey().getIdCle());
				}
				// Each key is handled by its own statut. Any statut other than "ok" or the
				// unavailable marker is skipped silently.
				List<CleLocaleEntity> listDonnees = response.getDonnees().getKeyList();
				for (CleLocaleEntity x : listDonnees)
				{
					if (x.getStatut().equals("ok"))
					{
						if(mUtilityType.equals(UtilityType.GMS))
						{
							SGKeyChain.getInstance().putKey(x.getClelocale(), x.getIdCle(), SGKeyChain.SGKeyType.J14);
						} 
						else if (mUtilityType.equals(UtilityType.GBI))
						{
							SGKeyChain.getInstance().putKey(x.getClelocale(), x.getIdCle(), SGKeyChain.SGKeyType.J60);
						}
					} 
					else if (x.getStatut().equals(KEY_REASON_KEY_UNAVAILABLE))
					{
						if(mUtilityType.equals(UtilityType.GMS))
						{
							// For GMS, local drafts tied to the unavailable key id are deleted.
							// For GBI, buffer entries with that id are deleted instead.
							DBMailsHelper.deleteLocalDraftByKeyId(x.getIdCle());
						} 
						else if (mUtilityType.equals(UtilityType.GBI))
						{
							DBBufferHelper.deleteBufferEntriesByKeyId(x.getIdCle());
						}
					}
				}
				// Dispatch comes last, so listeners see the keychain already updated and the stale
				// local data already removed.
				dispatchOnServiceFinishWithSuccess(response);
			} 
			else if (response.getCommun().getStatut().equals("nok"))
			{
				// "err_tech" and any other reason map to the generic error.
				AbstractSGError error = new ErrSasSGGeneric();
				// The error goes to proceedBackgroundJobAndUI and is then sent through the success
				// callback, so listeners must check the payload's type. A statut that is neither
				// "ok" nor "nok" dispatches nothing.
				proceedBackgroundJobAndUI(error);
				dispatchOnServiceFinishWithSuccess(error);
			}
		}
		
	}
	
	
}
