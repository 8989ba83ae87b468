/*
 * Extends the common transfer account with P2P fields. prepareAccountForDisplayingAndGetIt copies
 * numeroCompte, libellePerso and idPrestatech into the inherited numero, libelle and idPrestaTech
 * fields, so code written for the common entity can display the account.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.payment.entities;

import java.io.Serializable;

import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.commonEntity.CommonTransferAccountEntity;

public class P2PAccount extends CommonTransferAccountEntity implements Serializable {
    private String numeroCompte;
    private String libellePerso;
    private String idPrestatech;
    private String typeDossier;

    /**
     * Overwrites the inherited fields on every call, with null when a source field is unset, and
     * returns this so calls can be chained. typeDossier is not copied.
     */
    public P2PAccount prepareAccountForDisplayingAndGetIt(){
        this.numero = this.numeroCompte;
        this.libelle = this.libellePerso;
        this.idPrestaTech = this.idPrestatech;
        return this;
    }

    public String getIdPrestatech() {
        return idPrestatech;
    }

    public String getLibellePerso() {
        return libellePerso;
    }
    
    public String getNumeroCompte() {
		return numeroCompte;
	}

	public  String getTypeDossier() { return this.typeDossier;}

    public void setIdPrestatech(String idPrestatech) {
        this.idPrestatech = idPrestatech;
    }

    public void setLibellePerso(String libellePerso) {
        this.libellePerso = libellePerso;
    }
    
    public void setNumeroCompte(String numeroCompte) {
		this.numeroCompte = numeroCompte;
	}

	public void setTypeDossier(String typeDossier) {this.typeDossier = typeDossier;}


}
