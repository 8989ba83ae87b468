/*
 * Holds the data block of a booked-operations response: audience and URL strings, a message for an
 * empty list and a block of operations, exposed through getters only.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.listeoperationscomptabilisees;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.AbstractEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.entities.BlocOperationEntity;

public class ListeOperationsComptabiliseesDonneesEntity extends AbstractEntity {
    private String audience;
    private String caractURL;
    private String messageListeVide;
    /**
     * Same BlocOperationEntity type that the upcoming-operations data uses.
     */
    private BlocOperationEntity blocOperations;

    @SuppressWarnings("unused")
    public String getAudience() {
        return audience;
    }

    @SuppressWarnings("unused")
    public String getCaractURL() {
        return caractURL;
    }

    public BlocOperationEntity getBlocOperations() {
        return blocOperations;
    }

    public String getMessageListeVide() {
        return messageListeVide;
    }
}
