/*
 * Holds the Paylib eligibility flags and a context string, all as text, with plain getters and
 * setters and no logic. Callers read and interpret the values themselves.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.payment.eligibilitePaylib;

import java.io.Serializable;

public class EligibilitePaylibEntity implements Serializable {
	private String context;
	/**
	 * isEligibleVAD and isVAD are separate fields set independently, so either one can be filled
	 * without the other.
	 */
	private String isEligibleVAD;
	private String isVAD;
	private String isPSC;
	private String isAnnuaire;
	private String isP2P;

	public String getContext() {
		return context;
	}

	public String getIsAnnuaire() {
		return isAnnuaire;
	}

	public String getIsEligibleVAD() {
		return isEligibleVAD;
	}

	public String getIsP2P() {
		return isP2P;
	}

	public String getIsPSC() {
		return isPSC;
	}

	public String getIsVAD() {
		return isVAD;
	}

	public void setContext(String context) {
		this.context = context;
	}

	public void setIsAnnuaire(String isAnnuaire) {
		this.isAnnuaire = isAnnuaire;
	}

	public void setIsEligibleVAD(String isEligibleVAD) {
		this.isEligibleVAD = isEligibleVAD;
	}

	public void setIsP2P(String isP2P) {
		this.isP2P = isP2P;
	}

	public void setIsPSC(String isPSC) {
		this.isPSC = isPSC;
	}

	public void setIsVAD(String isVAD) {
		this.isVAD = isVAD;
	}

}
