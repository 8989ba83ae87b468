/*
 * Describes one card: its number, a detail URL and a state string that callers can compare with
 * the "Active" constant. Unknown JSON properties reach the empty any-setter and are dropped.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.entities;

import com.fasterxml.jackson.annotation.JsonAnySetter;

import java.io.Serializable;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.AbstractEntity;

public class CarteRestitEntity extends AbstractEntity implements Serializable {

    public static final String CARTE_RESTIT_ENTITY_STATE_ACTIVE ="Active";

    private String numeroCarte;
    private String detailURL;
    private String etat;

    public String getNumeroCarte() {
        return numeroCarte;
    }

    public String getEtat() {
        return etat;
    }

    public String getDetailURL() {
        return detailURL;
    }

    @JsonAnySetter
    public void handleUnknown(String key, Object value) {
    }
}
