/*
 * Holds the payload of a detail response: an evaluation date, a block number, a total occurrence
 * count and the list of StockTitleLineEntity lines.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.brs.data.restituerDetailPrestationTitres;

import java.io.Serializable;
import java.util.List;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.AbstractEntity;

public class RestituerDetailPrestationTitresDonneesEntity extends AbstractEntity implements Serializable {

    private String dateEvaluation;

    /**
     * numBloc and nbTotalOcc are Strings, so callers must parse them before doing any arithmetic.
     */
    private String numBloc;

    private String nbTotalOcc;

    private List<StockTitleLineEntity> listeLigneTitres;

    public String getDateEvaluation() {
        return dateEvaluation;
    }


    public String getNumBloc() {
        return numBloc;
    }

    public String getNbTotalOcc() {
        return nbTotalOcc;
    }

    public List<StockTitleLineEntity> getListeLigneTitres() {
        return listeLigneTitres;
    }
}
