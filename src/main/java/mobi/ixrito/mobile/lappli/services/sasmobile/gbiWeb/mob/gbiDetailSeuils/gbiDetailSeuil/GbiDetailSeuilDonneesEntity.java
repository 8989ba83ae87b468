/*
 * Data holder for one threshold's detail, which gets all of its threshold fields and logic from
 * ThresholdDetailEntity and adds only two constructors and a catch-all for unknown JSON keys.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiDetailSeuils.gbiDetailSeuil;

import com.fasterxml.jackson.annotation.JsonAnySetter;

import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.actions.GbiThresholdEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiDetailSeuils.entities.ThresholdDetailEntity;

public class GbiDetailSeuilDonneesEntity extends ThresholdDetailEntity {

    public GbiDetailSeuilDonneesEntity() {
        super();
    }

    public GbiDetailSeuilDonneesEntity(GbiThresholdEntity pThresholdEntity) {
        super(pThresholdEntity);
    }

	/**
	 * Any JSON property Jackson cannot bind to a field is routed here and discarded, replacing the
	 * parent's handling.
	 */
	@JsonAnySetter
	@Override
	public void handleUnknown(String key, Object value) {
		// Unknown properties are ignored
	}
}
