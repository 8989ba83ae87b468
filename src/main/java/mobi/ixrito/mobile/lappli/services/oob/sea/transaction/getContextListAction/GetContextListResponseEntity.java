/*
 * Wraps the context list of an SDK common response and flattens the meta entries of its first
 * context into a key/value map. Only the constructor that takes the response fills the list; the
 * no-arg constructor leaves it null.
 */
package mobi.ixrito.mobile.lappli.services.oob.sea.transaction.getContextListAction;

import com.alremex.bfi.wta.protocol.common.SdkCommonResponse;
import com.alremex.bfi.wta.protocol.common.SdkContext;
import com.alremex.bfi.wta.protocol.common.SdkMetaContext;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.ixrito.mobile.lappli.services.oob.sea._components.OOBSeaResponseEntity;

public class GetContextListResponseEntity extends OOBSeaResponseEntity {

	protected List<SdkContext> sdkContextList;

	/**
	 * The level-2 script and the seed that the device signs the operation with (read from the
	 * server's answer, GetContextListService).
	 */
	protected String encryptedScriptTRCLevel2;

	protected String seed;

	public GetContextListResponseEntity() {
	}

	public GetContextListResponseEntity(SdkCommonResponse sdkCommonResponse) {
		sdkContextList = sdkCommonResponse.getSdkContextList();
	}

	/**
	 * Only the first context is read. An empty list throws IndexOutOfBoundsException, and a null
	 * list throws NullPointerException. When a key repeats in the meta list, its last value wins.
	 */
	public Map<String, String> getSeaContextMetaDataMap() {
		Map<String, String> metaContextList = new HashMap<String, String>();
		SdkContext sdkContext = sdkContextList.get(0);
		for (SdkMetaContext smc : sdkContext.getSdkMetaContextList()) {
			metaContextList.put(smc.getKey(), smc.getValue());
		}
		return metaContextList;
	}

	/**
	 * @category getters
	 * @return the context list
	 */
	public List<SdkContext> getSeaContextList() {
		return sdkContextList;
	}

	public String getEncryptedScriptTRCLevel2() {
		return encryptedScriptTRCLevel2;
	}

	public String getSeed() {
		return seed;
	}
}
