/*
 * Serializable container for the plot points of an index chart.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.graphicIndex;

import java.io.Serializable;
import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.entities.SEPlotEntity;

public class GraphicIndexDonneesEntity implements Serializable {


    private ArrayList<SEPlotEntity> listSePlotEntity;

    public ArrayList<SEPlotEntity> getListSePlotEntity() {
        // Returns the stored list itself, so changes made by callers alter this entity, and the
        // result can be null.
        return listSePlotEntity;
    }
}
