/*
 * Carries the data part of the card-list response: the technical service identifier and the
 * CarteRestitEntity cards returned for it, which callers reach through
 * ListeCartesResponse.getDonnees.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.listecartes;

import java.util.List;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.AbstractEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.entities.CarteRestitEntity;

public class ListeCartesDonneesEntity extends AbstractEntity {

    private String idPrestationTech;
    private List<CarteRestitEntity> cartes;

    public String getIdPrestationTech() {
        return idPrestationTech;
    }

    public List<CarteRestitEntity> getCartes() {
        return cartes;
    }
}
