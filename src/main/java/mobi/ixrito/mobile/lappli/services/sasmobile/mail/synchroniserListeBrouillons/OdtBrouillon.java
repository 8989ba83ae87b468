package mobi.ixrito.mobile.lappli.services.sasmobile.mail.synchroniserListeBrouillons;

import java.io.Serializable;

/**
 * The server's word on one local draft: its id and its status. MSG_APPLI: the server holds the
 * app's copy as it is, so the local copy stays; any other status: the local copy is dropped.
 */
public class OdtBrouillon implements Serializable {

    public enum STATUS_VALUE {
        MSG_APPLI
    }

    private String idMsg;
    private String statut;

    public String getIdMsg() {
        return idMsg;
    }

    public String getStatut() {
        return statut;
    }
}
