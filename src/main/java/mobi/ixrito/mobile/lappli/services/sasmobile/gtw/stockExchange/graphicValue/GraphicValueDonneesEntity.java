/*
 * Serializable container for the plot points of a value chart.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.graphicValue;

import java.io.Serializable;
import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.entities.SEPlotEntity;

public class GraphicValueDonneesEntity implements Serializable {


    private ArrayList<SEPlotEntity> listSePlotEntity;

    public ArrayList<SEPlotEntity> getListSePlotEntity() {
        // Returns the stored list itself, so changes made by callers alter this entity, and the
        // result can be null.
        return listSePlotEntity;
    }
}
