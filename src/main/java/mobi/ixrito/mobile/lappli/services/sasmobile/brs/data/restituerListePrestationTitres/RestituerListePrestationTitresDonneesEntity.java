/*
 * Holds the list response payload: an evaluation date String and the PrestationTitleEntity
 * entries.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.brs.data.restituerListePrestationTitres;

import java.io.Serializable;
import java.util.ArrayList;

public class RestituerListePrestationTitresDonneesEntity implements Serializable {

    private String dateEvaluation;

    /**
     * Typed as ArrayList rather than List, so callers get the concrete class; it may be null.
     */
    private ArrayList<PrestationTitleEntity> listePrestationTitres;

    public String getDateEvaluation() {
        return dateEvaluation;
    }

    public ArrayList<PrestationTitleEntity> getListePrestationTitres() {
        return listePrestationTitres;
    }
}
