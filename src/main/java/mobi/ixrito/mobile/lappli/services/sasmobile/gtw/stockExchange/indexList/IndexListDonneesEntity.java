/*
 * Serializable payload of an index-list reply that holds the list of index entities. It hands that
 * list back through its only getter.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.indexList;

import java.io.Serializable;
import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.entities.SEIndexEntity;

public class IndexListDonneesEntity implements Serializable {

    /** SE Indexes List.
     */
    private ArrayList<SEIndexEntity> indexes;

    /**
     * Returns the stored list itself, not a copy. Nothing in this class assigns indexes, so a
     * newly constructed instance returns null.
     */
    public ArrayList<SEIndexEntity> getSeIndexEntityList() {

        return indexes;
    }
}
