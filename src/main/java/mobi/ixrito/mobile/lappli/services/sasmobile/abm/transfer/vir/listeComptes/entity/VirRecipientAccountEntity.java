/*
 * Recipient account for a transfer that adds an internal-account flag, a beneficiary name and
 * whether that name is required.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.vir.listeComptes.entity;

public class VirRecipientAccountEntity extends VirCommonAccountEntity {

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
	 * Writes the inherited libelle field directly; it is the only setter in this class.
	 */
	@Override
	public void setLibelle(final String libelle) {
		this.libelle = libelle;
	}
}
