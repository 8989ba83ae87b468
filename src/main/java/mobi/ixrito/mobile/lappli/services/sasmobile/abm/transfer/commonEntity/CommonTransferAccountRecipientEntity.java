/*
 * Adds beneficiary details to the account data: the beneficiary name, whether that name must be
 * supplied, and whether the account is internal.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.commonEntity;

public class CommonTransferAccountRecipientEntity extends CommonTransferAccountEntity {

    protected String nomBeneficiaire;
    protected boolean nomBenefRequis;
    protected boolean isCompteInterne;

    public String getNomBeneficiaire() {
        return nomBeneficiaire;
    }

    public boolean isCompteInterne() {
        return isCompteInterne;
    }

    public boolean isNomBenefRequis() {
        return nomBenefRequis;
    }

    @Override
    public void setLibelle(String libelle) {
        // Writes the inherited protected field directly, which has the same effect as the base
        // setter.
        this.libelle = libelle;
    }
}
