/*
 * Pairs a wallet with its card list and a context string. It resolves the wallet's preferred card
 * alias to that card's panMasque, using the same search as the Paylib characteristics entity.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.payment.caracteristiquesPeps;

import java.io.Serializable;
import java.util.List;

import mobi.ixrito.mobile.lappli.services.sasmobile.payment.entities.PepsCarte;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.entities.P2PWallet;

public class CaracteristiquesPEPSEntity implements Serializable {
	private P2PWallet wallet;
	private List<PepsCarte> cartes;
	private String context;

	/**
	 * Returns the first matching card's panMasque. It returns an empty string if cartes, the
	 * wallet or its alias is null, or if no alias matches, so callers cannot tell these cases
	 * apart.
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

	public List<PepsCarte> getCartes() {
		return cartes;
	}

	public String getContext() {
		return context;
	}

	public P2PWallet getWallet() {
		return wallet;
	}

	public void setCartes(List<PepsCarte> cartes) {
		this.cartes = cartes;
	}

	public void setContext(String context) {
		this.context = context;
	}

	public void setWallet(P2PWallet wallet) {
		this.wallet = wallet;
	}

}
