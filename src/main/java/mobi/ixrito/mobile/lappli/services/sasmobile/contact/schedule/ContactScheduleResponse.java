package mobi.ixrito.mobile.lappli.services.sasmobile.contact.schedule;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import mobi.ixrito.mobile.lappli.services.sasmobile.contact.entities.ContactEntity;

/**
 * Used as an object container for parsing JSON data sent by the SAS: The
 * contact schedule, viz the list of all the blocks of hours
 */
public class ContactScheduleResponse {

	/**
	 * List of all the contact schedule blocks
	 */
	@JsonProperty("blocs")
	private List<ContactEntity> blocks;

	/**
	 * Filled from the "blocs" key through field access; null when the response has no such key.
	 */
	public List<ContactEntity> getBlocks() {
		return this.blocks;
	}

}
