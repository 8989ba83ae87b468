/*
 * Read-only result of a code change: Jackson fills the key id, the session key and the token from
 * id_cle, clesession and jeton.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.authentification.sec.vk.chgcode;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ChgCodeDonneesEntity {
	@JsonProperty("id_cle")
	private String mIdKey;

	@JsonProperty("clesession")
	private String mSessionKey;

	@JsonProperty("jeton")
	private String mToken;

	public String getIdKey() {
		return mIdKey;
	}

	public String getSessionKey() {
		return mSessionKey;
	}

	public String getToken() {
		return mToken;
	}
}
