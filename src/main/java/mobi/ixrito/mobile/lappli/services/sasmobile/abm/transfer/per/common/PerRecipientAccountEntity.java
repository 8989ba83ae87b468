/*
 * Recipient side of a PER transfer. It adds to the shared account fields whether the account is
 * internal, whether a recipient name is required, and that name.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.per.common;

import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.commonEntity.CommonTransferAccountEntity;

public class PerRecipientAccountEntity extends CommonTransferAccountEntity {
    private boolean isCompteInterne;

    private boolean nomBenefRequis;

    private String nomBeneficiaire;

    public String getNomBeneficiaire() {
        return this.nomBeneficiaire;
    }

    public boolean isCompteInterne() {
        return this.isCompteInterne;
    }

    public boolean isNomBenefRequis() {
        return this.nomBenefRequis;
    }

    /**
     * Assigns the inherited libelle field directly and does not call super.setLibelle, so here
     * only the field is written.
     */
    @Override
    public void setLibelle(String libelle) {
        this.libelle = libelle;
    }

}
