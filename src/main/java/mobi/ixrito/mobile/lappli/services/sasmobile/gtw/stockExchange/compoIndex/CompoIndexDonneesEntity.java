/*
 * Data block of the index composition reply: the index name, its component values, and cdActif and
 * codifAE strings named like the two fields that CompoIndexServiceRequestEntities sends.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.compoIndex;

import java.io.Serializable;
import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.entities.SEValueEntity;

public class CompoIndexDonneesEntity implements Serializable {

    private String name;
    private ArrayList<SEValueEntity> values;
    private String cdActif;
    private String codifAE;

    public String getName() {
        return name;
    }

    public ArrayList<SEValueEntity> getValues() {
        return values;
    }

    public String getCdActif() {
        return cdActif;
    }

    public String getCodifAE() {
        return codifAE;
    }
}
