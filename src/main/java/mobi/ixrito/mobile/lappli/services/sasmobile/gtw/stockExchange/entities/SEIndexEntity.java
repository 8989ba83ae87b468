/*
 * Serializable holder for one quoted stock-exchange item, with all nine fields kept as strings and
 * read through getters. The fields are protected so that the value and search-result subclasses
 * share them, and the graphic request entities read the asset code, AE codification and place from
 * it.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.entities;

import java.io.Serializable;

public class SEIndexEntity implements Serializable {

    protected String name;
    protected String value;
    protected String date;
    /**
     * cdActif, codifAE and place are copied as they are into the chart request entities, so a null
     * here is a null field there.
     */
    protected String cdActif;
    protected String place;
    protected String codifAE;
    protected String valueType;
    protected String variationPercent;
    /**
     * date, valueType and mnemonic have getters but no setters here, so only subclasses or package
     * code can assign them.
     */
    protected String mnemonic;

    /**
     * Getter name
     *
     * @return name
     */
    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getDate() {
        return date;
    }

    public String getCdActif() {
        return cdActif;
    }

    public String getPlace() {
        return place;
    }

    public String getCodifAE() {
        return codifAE;
    }

    public String getValueType() {
        return valueType;
    }

    public String getVariationPercent() {
        return variationPercent;
    }

    public String getMnemonic() {
        return mnemonic;
    }

    /**
     * Setter name
     *
     * @param name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setVariationPercent(String variationPercent) {
        this.variationPercent = variationPercent;
    }

    public void setCdActif(String cdActif) {
        this.cdActif = cdActif;
    }

    public void setCodifAE(String codifAE) {
        this.codifAE = codifAE;
    }

    public void setPlace(String place) {
        this.place = place;
    }
}
