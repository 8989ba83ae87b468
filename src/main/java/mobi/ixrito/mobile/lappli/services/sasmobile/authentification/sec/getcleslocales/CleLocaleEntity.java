package mobi.ixrito.mobile.lappli.services.sasmobile.authentification.sec.getcleslocales;

import java.io.Serializable;

/**
 * One local key of /sec/getcleslocales.json: its id, its value, and its statut ("ok", or
 * "cle_non_dispo" when the key is no longer available).
 */
public class CleLocaleEntity implements Serializable {

    private String id_cle;

    private byte[] clelocale;

    private String statut;

    public String getIdCle() {
        return id_cle;
    }

    public byte[] getClelocale() {
        return clelocale;
    }

    public String getStatut() {
        return statut;
    }
}
