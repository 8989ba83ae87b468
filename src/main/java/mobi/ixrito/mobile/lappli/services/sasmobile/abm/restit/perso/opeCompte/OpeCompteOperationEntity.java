package mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.perso.opeCompte;

import com.fasterxml.jackson.annotation.JsonProperty;

import mobi.ixrito.mobile.lappli.services.sasmobile.entities.MontantEntity;

/**
 * <b><u>Description :</u></b><br>
 * Entity for an operation returned by opeCompte service.<br>
 */
public class OpeCompteOperationEntity {

	/**
	 * The operation's amount.
	 */
	@JsonProperty("montant")
	private MontantEntity mAmount;

	/**
	 * The operation's date.
	 */
	@JsonProperty("date")
	private String mDate;

	/**
	 * @return the mAmount
	 */
	public MontantEntity getAmount() {
		// Null when the response has no "montant" key.
		return mAmount;
	}

	/**
	 * @return the mDate
	 */
	public String getDate() {
		// The date is kept as the raw string from the response, and nothing here parses or
		// validates it.
		return mDate;
	}
}
