/*
 * Wraps the history button: Jackson reads the bouton object into an OperationHistoryButtonEntity,
 * which stays null when the key is absent.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.asvdata.history;

import com.fasterxml.jackson.annotation.JsonProperty;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.AbstractEntity;

public class OperationHistoryDataEntity extends AbstractEntity {
	@JsonProperty("bouton")
	private OperationHistoryButtonEntity historyButton;

	public OperationHistoryButtonEntity getHistoryButton() {
		return historyButton;
	}
}
