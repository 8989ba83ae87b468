/*
 * Holds the data of a transfer validation step: the sender and beneficiary labels and numbers, the
 * amount, the reason, the execution date, a transaction id, a date message, an error message and a
 * disclaimer string.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.commonEntity;

import mobi.ixrito.mobile.lappli.services.sasmobile.entities.MontantEntity;

public class CommonTransferValidateEntity {

    protected String dateExecution;
    /**
     * No setter exists for this field or the others here, so only subclasses, same-package code or
     * reflective binding can fill them.
     */
    protected String idTransaction;
    protected String libelleBeneficiaire;
    protected String libelleEmetteur;
    protected String messageDate;
    protected String messageErreur;
    protected MontantEntity montant;
    protected String motif;
    protected String numeroBeneficiaire;
    protected String numeroEmetteur;
    protected String topDisclaimer;

    public String getDateExecution() {
        return dateExecution;
    }

    public String getIdTransaction() {
        return idTransaction;
    }

    public String getLibelleBeneficiaire() {
        return libelleBeneficiaire;
    }

    public String getLibelleEmetteur() {
        return libelleEmetteur;
    }

    public String getMessageDate() {
        return messageDate;
    }

    public String getMessageErreur() {
        return messageErreur;
    }

    public MontantEntity getMontant() {
        return montant;
    }

    public String getMotif() {
        return motif;
    }

    public String getNumeroBeneficiaire() {
        return numeroBeneficiaire;
    }

    public String getNumeroEmetteur() {
        return numeroEmetteur;
    }

    public String getTopDisclaimer() {
        return topDisclaimer;
    }
}
