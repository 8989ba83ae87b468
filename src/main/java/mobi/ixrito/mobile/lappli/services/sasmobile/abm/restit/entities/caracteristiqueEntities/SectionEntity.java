/*
 * Holds one characteristics section: a type, a situation date kept as a raw string, and a list of
 * CelluleEntity cells.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.entities.caracteristiqueEntities;

import java.io.Serializable;
import java.util.List;

public class SectionEntity implements Serializable {

    private String type;
    private String dateSitu; 
    private List<CelluleEntity> cellules;

    public String getType() {
        return type;
    }

    public String getDateSitu() {
        return dateSitu;
    }

    public List<CelluleEntity> getCellules() {
        return cellules;
    }

}
