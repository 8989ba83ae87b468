/*
 * Holds the list of role groups from the presta-list response, with a setter as well as a getter.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.listepresta;

import com.fasterxml.jackson.annotation.JsonAnySetter;

import java.util.List;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.AbstractEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.entities.GroupeRoleEntity;

public class ListePrestaDonneesEntity extends AbstractEntity {
    private List<GroupeRoleEntity> groupesRoles;

    public List<GroupeRoleEntity> getGroupesRoles() {
        return groupesRoles;
    }

    public void setGroupesRoles(List<GroupeRoleEntity> groupesRoles) {
        this.groupesRoles = groupesRoles;
    }

    /**
     * As Jackson's any-setter, this receives each JSON property that matches no field and drops
     * it, instead of letting it be reported as unrecognized.
     */
    @JsonAnySetter
    public void handleUnknown(String key, Object value) {
    }
}
