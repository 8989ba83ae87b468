/*
 * Carries the two flags of a send-message reply, whether the message count is obsolete and whether
 * the quota has been exceeded, each false until its setter is called.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.mail.envoyerMessage;

import java.io.Serializable;

public class OdtReponseEnvoyerMessageEntity implements Serializable{
	
	private boolean isNbMsgObsolete;
	private boolean quotaDepasse;
	
	
	/** Getter ***/
	public boolean isNbMsgObsolete() {
		return isNbMsgObsolete;
	}
	/** Setter ***/
	public void setNbMsgObsolete(boolean isNbMsgObsolete) {
		this.isNbMsgObsolete = isNbMsgObsolete;
	}
	/** Getter ***/
	public boolean isQuotaDepasse() {
		return quotaDepasse;
	}
	/** Setter ***/
	public void setQuotaDepasse(boolean quotaDepasse) {
		this.quotaDepasse = quotaDepasse;
	}
}
