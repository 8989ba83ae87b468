package mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.perso.opeCompte;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * <b><u>Description :</u></b><br>
 * Entity with the result of the opeCompte service.<br>
 */
public class OpeCompteDataEntity {

	/**
	 * List of {@link OpeCompteOperationEntity}.
	 */
	@JsonProperty("operations")
	private List<OpeCompteOperationEntity> mOperations;

	/**
	 * @return the mOperations
	 */
	public List<OpeCompteOperationEntity> getOperations() {
		// Returns the list as deserialized, without copying; it is null when the response has no
		// "operations" key.
		return mOperations;
	}

}
