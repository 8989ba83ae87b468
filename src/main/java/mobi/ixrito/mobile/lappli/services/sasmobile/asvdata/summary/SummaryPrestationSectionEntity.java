package mobi.ixrito.mobile.lappli.services.sasmobile.asvdata.summary;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.AbstractEntity;

/**
 * One section of a service's summary (SummaryPrestationDataEntity.sections); the answer's fields
 * that no caller reads are not kept.
 */
public class SummaryPrestationSectionEntity extends AbstractEntity {
}
