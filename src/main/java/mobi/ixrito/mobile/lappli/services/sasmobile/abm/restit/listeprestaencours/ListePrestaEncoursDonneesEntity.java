/*
 * Holds the list of EncoursEntity items from a reply's data block, exposed through a plain getter
 * and setter; the list reference is stored and returned as given, without copying.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.listeprestaencours;

import java.util.List;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.AbstractEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.entities.EncoursEntity;

/**
 * list of service with outstanding amount and selection
 */

public class ListePrestaEncoursDonneesEntity extends AbstractEntity {

    private List<EncoursEntity> encours;

    public List<EncoursEntity> getEncours() {
        return encours;
    }

    public void setEncours(List<EncoursEntity> encours) {
        this.encours = encours;
    }
}
