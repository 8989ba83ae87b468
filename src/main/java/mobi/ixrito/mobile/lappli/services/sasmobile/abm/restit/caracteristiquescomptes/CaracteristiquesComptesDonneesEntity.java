/*
 * Payload of the account-characteristics response: an audience string and a list of SectionEntity,
 * read-only through getters.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.caracteristiquescomptes;

import java.util.List;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.AbstractEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.entities.caracteristiqueEntities.SectionEntity;

public class CaracteristiquesComptesDonneesEntity extends AbstractEntity {
    //***********************
    //VARIABLES
    private String audience;
    private List<SectionEntity> sections;


    //***********************
    //GETTER
    public String getAudience() {
        return audience;
    }

    /**
     * Returns the stored list itself, so changes made by a caller change this entity.
     */
    public List<SectionEntity> getSections() {
        return sections;
    }

}
