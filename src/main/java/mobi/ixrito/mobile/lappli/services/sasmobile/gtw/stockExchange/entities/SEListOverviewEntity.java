/*
 * Serializable entry describing a list overview, with an identifier, a label, a row count and a
 * rank.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.entities;

import java.io.Serializable;

public class SEListOverviewEntity implements Serializable{

    private String  id;
    private String label;
    private int rowsNumber;
    private int rank;

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public int getRowsNumber() {
        return rowsNumber;
    }

    public int getRank() {
        return rank;
    }

    /**
     * label is the only field with a setter, and the other fields have no setter in this class.
     */
    public void setLabel(String label) {
        this.label = label;
    }
}
