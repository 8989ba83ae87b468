/*
 * Button description read from JSON, with afficher, libelle and URL mapped to show, label and url.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.asvdata.history;

import com.fasterxml.jackson.annotation.JsonProperty;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.AbstractEntity;

public class OperationHistoryButtonEntity extends AbstractEntity {
	/**
	 * Stored as a String, not a boolean, so callers must interpret its text themselves.
	 */
	@JsonProperty("afficher")
	private String show;

	@JsonProperty("libelle")
	private String label;

	@JsonProperty("URL")
	private String url;

	public String getLabel() {
		return label;
	}

	public String getShow() {
		return show;
	}

	public String getUrl() {
		return url;
	}
}
