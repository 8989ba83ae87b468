/*
 * Holds one block of operations, the OperationEntity elements plus a total occurrence count, with
 * a Jackson any-setter whose empty body drops any JSON property not mapped to a field.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.entities;

import com.fasterxml.jackson.annotation.JsonAnySetter;

import java.io.Serializable;
import java.util.List;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.AbstractEntity;

public class BlocOperationEntity extends AbstractEntity implements Serializable {

    private int nbTotalOcc;
    private List<OperationEntity> elements;

    public int getNbTotalOcc() {
        return nbTotalOcc;
    }

    public List<OperationEntity> getElements() {
        return elements;
    }

    @JsonAnySetter
    public void handleUnknown(String key, Object value) {
    }
}
