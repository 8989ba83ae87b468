/*
 * Holds the data block of an upcoming-operations response: audience and URL strings, an
 * outstanding amount with its date, a reference timestamp and a block of operations. Nothing in
 * the class assigns the fields, and it exposes them through getters only.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.listeoperationsavenir;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.AbstractEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.entities.BlocOperationEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.entities.MontantEntity;

public class ListeOperationsAVenirDonneesEntity extends AbstractEntity {
    private String audience;
    private String caractUrlWP;
    private MontantEntity encours;
    private String dateEncours;
    private String timestampref;
    private BlocOperationEntity blocOperations;

    @SuppressWarnings("unused")
    public String getAudience() {
        return audience;
    }

    @SuppressWarnings("unused")
    public String getCaractUrlWP() {
        return caractUrlWP;
    }

    public MontantEntity getEncours() {
        return encours;
    }

    public String getDateEncours() {
        return dateEncours;
    }

    /**
     * Same name as the timestampref argument that ListeOperationsAVenirService sends as the
     * a100_timestampref request parameter.
     */
    public String getTimestampref() {
        return timestampref;
    }

    public BlocOperationEntity getBlocOperations() {
        return blocOperations;
    }
}
