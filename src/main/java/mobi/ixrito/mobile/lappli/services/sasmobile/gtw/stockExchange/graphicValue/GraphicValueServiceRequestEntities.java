/*
 * Serializable request parameters for a value chart: asset code, AE codification, place code,
 * period number and date.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.graphicValue;

import java.io.Serializable;
import java.util.Calendar;

import mobi.ixrito.mobile.lappli.models.stocks.StockDataHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw._components.AbstractGTWServiceRequestEntities;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.entities.SEIndexEntity;

public class GraphicValueServiceRequestEntities extends AbstractGTWServiceRequestEntities implements Serializable {

    private String cdActif ;
    private String codifAE;
    private String placeCode;
    private String period;
    private Calendar date;

    /**
     * Takes the values directly in the order code, codification, place, date, period, and also
     * assigns the inherited name.
     */
    public GraphicValueServiceRequestEntities(String cdActif, String codifAE, String placeCode, Calendar date, String period) {
        this.cdActif = cdActif;
        this.codifAE = codifAE;
        this.date = date;
        this.placeCode = placeCode;
        this.period = period;
        this.name = "Graphic Index!";

    }

    /**
     * GraphicValueService uses this constructor. It copies the entity's code, codification and
     * place, and stores the period's number string, but it does not assign the inherited name.
     */
    public GraphicValueServiceRequestEntities(SEIndexEntity indexEntity, StockDataHelper.StockPeriodsEnum period, Calendar date) {

        this.cdActif = indexEntity.getCdActif();
        this.codifAE = indexEntity.getCodifAE();
        // The entity's place is sent under the name placeCode.
        this.placeCode = indexEntity.getPlace();
        this.period = period.getNumber();
        this.date = date;

    }
}
