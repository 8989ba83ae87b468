/*
 * Data holder for the empty-threshold detail screen, sharing all state with ThresholdDetailEntity;
 * it can be built empty or filled from a GbiThresholdEntity.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiDetailSeuils.gbiDetailSeuilVide;

import com.fasterxml.jackson.annotation.JsonAnySetter;

import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.actions.GbiThresholdEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiDetailSeuils.entities.ThresholdDetailEntity;

public class GbiDetailSeuilVideDonneesEntity extends ThresholdDetailEntity {

    public GbiDetailSeuilVideDonneesEntity() {
        super();
    }

    public GbiDetailSeuilVideDonneesEntity(GbiThresholdEntity pThresholdEntity) {
        super(pThresholdEntity);
    }

	/**
	 * Jackson sends every unmatched JSON key here; the body keeps nothing, so extra server fields
	 * are silently dropped instead of reaching the parent's handler.
	 */
	@JsonAnySetter
	@Override
	public void handleUnknown(String key, Object value) {
		// Unknown properties are ignored
	}

}
