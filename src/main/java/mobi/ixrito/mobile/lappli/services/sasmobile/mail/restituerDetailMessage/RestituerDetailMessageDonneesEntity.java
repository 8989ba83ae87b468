/*
 * Holds the data part of a message-detail reply: display and reply settings as strings and
 * booleans, an audience string and the message itself. It has only getters and nothing in it
 * assigns the fields, so they must be filled from outside. An unfilled instance returns null for
 * its object fields and false for its booleans.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.mail.restituerDetailMessage;

import java.io.Serializable;

import mobi.ixrito.mobile.lappli.services.sasmobile.mail.entities.OdtMessage;

public class RestituerDetailMessageDonneesEntity implements Serializable{
	
	private String typeSaisie;
	private String cartoucheReponse;
	private String affEmetDest;
	private boolean affLienDesabo;
	private boolean reponsePossible;
	private boolean transfertPossible;
	private boolean delaiDepasse;
	private String modeAbsence;
	private String msgAvert;
	private boolean isNbMsgObsolete;
	private String objetReponse;

	/** ---- ---- ---- ---- ---- ---- ---- ---**/
	/** ---- ---- ---- GETTERS ---- ---- ---- **/
	/** ---- ---- ---- ---- ---- ---- ---- ---**/

    public String getObjetReponse(){
        return this.objetReponse;
    }

	public String getCartoucheReponse(){
		return this.cartoucheReponse;
	}

	public String getTypeSaisie(){
		return this.typeSaisie;
	}

	public String getAffEmetDest(){
		return this.affEmetDest;
	}

	public boolean isAffLienDesabo(){
		return this.affLienDesabo;
	}
	public boolean isReponsePossible() {
		return this.reponsePossible;
	}
	public boolean isTransfertPossible() {
		return this.transfertPossible;
	}
	public boolean isDelaiDepasse() {
		return this.delaiDepasse;
	}
	public String getModeAbsence() {
		return this.modeAbsence;
	}
	public String getMsgAvert() {
		return this.msgAvert;
	}
	public boolean isNbMsgObsolete() {
		return this.isNbMsgObsolete;
	}
	public String getAudience() {
		return audience;
	}
	public OdtMessage getMessage() {
		return message;
	}

	/**
	 * Declared after the getters that read it, which Java allows; audience and message are
	 * read-only here like the fields above.
	 */
	private String audience;
	
	private OdtMessage message;
	
	
}
