/*
 * Holds the summary sections as an array; the getter returns that array itself, so changes made by
 * callers show up in this object.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.asvdata.summary;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.AbstractEntity;

public class SummaryPrestationDataEntity extends AbstractEntity {
	private SummaryPrestationSectionEntity[] sections;

	public SummaryPrestationSectionEntity[] getSections() {
		return sections;
	}
}
