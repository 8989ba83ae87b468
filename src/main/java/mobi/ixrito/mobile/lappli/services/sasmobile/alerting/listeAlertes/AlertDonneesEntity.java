/*
 * Jackson maps listeAlertes to a list of AlertEntity items and nbTotalOcc to an int count, and
 * both are read through getters.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.alerting.listeAlertes;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.AbstractEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.alerting.listeAlertes.entities.AlertEntity;

/**
 * Correspond au node listeAlertes/donnees dans l'output de listeAlertes
 */
public class AlertDonneesEntity extends AbstractEntity {
    @JsonProperty("listeAlertes")
    private List<AlertEntity> listeAlertes;

    /**
     * The count comes from the payload, not from the list size; it stays 0 when nbTotalOcc is
     * absent.
     */
    @JsonProperty("nbTotalOcc")
    private int mNbOccurences;

    public List<AlertEntity> getListeAlertes() {
        return listeAlertes;
    }

    public int getNbOccurences() {
        return mNbOccurences;
    }
}
