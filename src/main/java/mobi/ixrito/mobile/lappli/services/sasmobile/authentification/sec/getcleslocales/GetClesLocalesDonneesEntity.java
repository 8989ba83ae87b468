/*
 * Serializable holder of a default CleLocaleEntity and a list of them; English-named accessors
 * read and write the fields cledefaut and liste_cles.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.authentification.sec.getcleslocales;

import java.io.Serializable;
import java.util.List;

public class GetClesLocalesDonneesEntity implements Serializable{

    private CleLocaleEntity cledefaut;

    private List<CleLocaleEntity> liste_cles;

    public CleLocaleEntity getDefaultKey() {
        return cledefaut;
    }

    public List<CleLocaleEntity> getKeyList() {
        return liste_cles;
    }

    public void setDefaultKey(CleLocaleEntity cledefaut) {
        this.cledefaut = cledefaut;
    }

    /**
     * Stores the given list reference as it is, so later changes to that list are visible here.
     */
    public void setKeyList(List<CleLocaleEntity> liste_cles) {
        this.liste_cles = liste_cles;
    }
}
