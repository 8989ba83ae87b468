/*
 * Holds one account as used in a transfer flow: its number, label, balance, an identifier and two
 * date-related strings. Callers can set four of the six fields. The two date fields have only
 * getters, so only subclasses, same-package code or reflective binding can fill them.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.commonEntity;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.AbstractEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.entities.MontantEntity;

public class CommonTransferAccountEntity extends AbstractEntity {

    protected String dateSI;
    protected String idPrestaTech;
    protected String libelle;
    protected String messageDate;
    protected String numero;
    protected MontantEntity solde;

    public String getDateSI() {
        return dateSI;
    }

    public String getIdPrestaTech() {
        return idPrestaTech;
    }

    public String getLibelle() {
        return libelle;
    }

    public String getMessageDate() {
        return messageDate;
    }

    public String getNumero() {
        return numero;
    }

    public MontantEntity getSolde() {
        return solde;
    }

    /**
     * Setters exist only for idPrestaTech, libelle, numero and solde.
     */
    public void setIdPrestaTech(String idPrestaTech) {
        this.idPrestaTech = idPrestaTech;
    }

    public void setLibelle(String libelle) {
        this.libelle = libelle;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public void setSolde(MontantEntity solde) {
        this.solde = solde;
    }
}
