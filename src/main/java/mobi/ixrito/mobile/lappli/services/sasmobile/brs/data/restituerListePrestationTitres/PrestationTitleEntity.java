/*
 * Extends PrestationEntity with the fields one entry of the list response carries: an identifier,
 * type and custom labels, a display number, a flag with its label, and an evaluation amount. Only
 * getters are declared.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.brs.data.restituerListePrestationTitres;

import java.io.Serializable;

import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.entities.PrestationEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.entities.MontantEntity;

public class PrestationTitleEntity extends PrestationEntity implements Serializable {



    /*-------------------------------------------------- Variables ---------------------------------------------------*/
    private String idPrestation;
    private String libType;
    private String libellePersonnalise;
    private String numPrestationAff;
    /**
     * ostPresent is a primitive, so it reads false when never set, while labelOst and the other
     * Strings stay null.
     */
    private boolean ostPresent;
    private String labelOst;
    /**
     * Holds a MontantEntity object rather than a primitive amount, so it may be null.
     */
    private MontantEntity montantEvaluation;

    /*------------------------------------------------- Accessors ----------------------------------------------------*/
    public String getIdPrestation() {
        return idPrestation;
    }

    public String getLibType() {
        return libType;
    }

    public String getLibellePersonnalise() {
        return libellePersonnalise;
    }

    public String getNumPrestationAff() {
        return numPrestationAff;
    }

    public boolean isOstPresent() {
        return ostPresent;
    }

    public String getLabelOst() {
        return labelOst;
    }

    public MontantEntity getMontantEvaluation() {
        return montantEvaluation;
    }
}
