/*
 * Carries the data part of an operation-list response: two amounts with their dates, an empty-list
 * message, an audience string and the block of operations. It also holds two candidate
 * characteristics URLs, which getCaractUrl merges into one.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.listeoperations;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.AbstractEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.entities.BlocOperationEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.entities.MontantEntity;

public class ListeOperationsDonneesEntity extends AbstractEntity {

    private MontantEntity encours;
    private MontantEntity encours2;

    private String dateEncours;
    private String dateEncours2;
    private String messageListeVide;
    private String audience;
    private String caractUrlWP;
    private String caractURL;


    private BlocOperationEntity blocOperations;

    public MontantEntity getEncours() {
        return encours;
    }

    public MontantEntity getEncours2() {
        return encours2;
    }

    public String getDateEncours() {
        return dateEncours;
    }

    public String getDateEncours2() {
        return dateEncours2;
    }

    public String getMessageListeVide() {
        return messageListeVide;
    }

    public String getAudience() {
        return audience;
    }

    /**
     * Prefers caractUrlWP when it is neither null nor empty, otherwise caractURL under the same
     * test, otherwise an empty string. For example, a null caractUrlWP and a caractURL of "a"
     * gives "a", and both empty gives "", so callers never get null.
     */
    public String getCaractUrl() {
        if ((caractUrlWP != null && !"".equals(caractUrlWP))) {
            return caractUrlWP;
        } else if (caractURL != null && !"".equals(caractURL)) {
            return caractURL;
        }

        return "";
    }


    public BlocOperationEntity getBlocOperations() {
        return blocOperations;
    }
}
