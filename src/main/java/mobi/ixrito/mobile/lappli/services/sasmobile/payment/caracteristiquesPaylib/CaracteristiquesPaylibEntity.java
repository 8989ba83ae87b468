/*
 * Groups a customer's Paylib characteristics: accounts with a favourite, cards, wallet, security
 * phone and email. The wallet names its preferred card by alias, and getPanMasquePref resolves
 * that alias against the card list. prepareAccountsForDisplayingAndGetThem copies each account's
 * own fields into its inherited display fields before the list is shown.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.payment.caracteristiquesPaylib;

import java.io.Serializable;
import java.util.List;

import mobi.ixrito.mobile.lappli.services.sasmobile.payment.entities.P2PAccount;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.entities.P2PWallet;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.entities.PepsCarte;

public class CaracteristiquesPaylibEntity implements Serializable {
	private P2PAccount compteFavori;
	private boolean isBanqueFavorite;
	private List<P2PAccount> comptes;
	private List<PepsCarte> cartes;
	private P2PWallet wallet;
	private String telephoneSecurite;
	private String email;
	/**
	 * Kept as text rather than a boolean, like the other flags in these payment entities.
	 */
	private String isAnnuaire;

	/**
	 * Searches cartes in order for the first card whose alias equals the wallet's preferred alias
	 * and returns that card's panMasque. It returns an empty string when cartes, the wallet or the
	 * alias is null, or when no card matches. Example: with alias "B" and cards A then B, the loop
	 * skips A and returns B's panMasque.
	 */
	public String getPanMasquePref() {
		if (cartes != null && wallet != null && wallet.getAliasCartePref() != null) {
			for (int i = 0; i < cartes.size(); i++) {
				if (wallet.getAliasCartePref() != null && wallet.getAliasCartePref().equals(cartes.get(i).getAliasCarte())) {
					return cartes.get(i).getPanMasque();
				}
			}
		}

		return "";
	}

	/**
	 * Changes every account in place and returns the same list, not a copy. comptes must be set
	 * first, because a null list throws NullPointerException as soon as the loop starts.
	 */
	public List<P2PAccount> prepareAccountsForDisplayingAndGetThem(){
		for(P2PAccount compteCourant : this.comptes) {
			compteCourant.prepareAccountForDisplayingAndGetIt();
		}
		return this.comptes;
	}

	public List<PepsCarte> getCartes() {
		return cartes;
	}

	public P2PAccount getCompteFavori() {
		return compteFavori;
	}

	public List<P2PAccount> getComptes() {
		return comptes;
	}

	public String getEmail() {
		return email;
	}

	public String getIsAnnuaire() {
		return isAnnuaire;
	}

	public String getTelephoneSecurite() {
		return telephoneSecurite;
	}


	public P2PWallet getWallet() {
		return wallet;
	}
	public boolean isBanqueFavorite() {
		return isBanqueFavorite;
	}

	public void setBanqueFavorite(boolean isBanqueFavorite) {
		this.isBanqueFavorite = isBanqueFavorite;
	}

	public void setCartes(List<PepsCarte> cartes) {
		this.cartes = cartes;
	}

	public void setCompteFavori(P2PAccount compteFavori) {
		this.compteFavori = compteFavori;
	}

	public void setComptes(List<P2PAccount> comptes) {
		this.comptes = comptes;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setIsAnnuaire(String isAnnuaire) {
		this.isAnnuaire = isAnnuaire;
	}

	public void setTelephoneSecurite(String telephoneSecurite) {
		this.telephoneSecurite = telephoneSecurite;
	}

	public void setWallet(P2PWallet wallet) {
		this.wallet = wallet;
	}
}
