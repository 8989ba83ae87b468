/*
 * Holds one card as shown to the user: an alias that is matched against the wallet's preferred
 * alias, default and personal labels, panMasque and context.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.payment.entities;

import java.io.Serializable;

public class PepsCarte implements Serializable {
	private String aliasCarte;
	private String libellePerso;
	private String libelleDefaut;
	private String panMasque;
	private String context;

	public String getAliasCarte() {
		return aliasCarte;
	}

	public String getContext() {
		return context;
	}

	/**
	 * Joins the default label and panMasque with one space, and a null part appears as the text
	 * "null". For example, label "Carte" with a null panMasque gives "Carte null".
	 */
	public String getDisplayFormat() {
		return libelleDefaut + " " + panMasque;
	}

	public String getLibelleDefaut() {
		return libelleDefaut;
	}

	public String getLibellePerso() {
		return libellePerso;
	}

	public String getPanMasque() {
		return panMasque;
	}

	public void setAliasCarte(String aliasCarte) {
		this.aliasCarte = aliasCarte;
	}

	public void setContext(String context) {
		this.context = context;
	}

	public void setLibelleDefaut(String libelleDefaut) {
		this.libelleDefaut = libelleDefaut;
	}

	public void setLibellePerso(String libellePerso) {
		this.libellePerso = libellePerso;
	}

	public void setPanMasque(String panMasque) {
		this.panMasque = panMasque;
	}

}
