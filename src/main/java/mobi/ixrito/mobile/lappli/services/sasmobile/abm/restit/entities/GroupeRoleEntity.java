/*
 * Groups a list of PrestationEntity items under a group code. Properties not mapped to a field are
 * passed to the empty any-setter, so they are ignored rather than stored.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.entities;

import com.fasterxml.jackson.annotation.JsonAnySetter;

import java.io.Serializable;
import java.util.List;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.AbstractEntity;

public class GroupeRoleEntity extends AbstractEntity implements Serializable {

    private String codeGroupe;
    private List<PrestationEntity> prestations;

    public String getCodeGroupe() {
        return codeGroupe;
    }

    public List<PrestationEntity> getPrestations() {
        return prestations;
    }

    @JsonAnySetter
    public void handleUnknown(String key, Object value) {
    }
}
