/*
 * Holds the server's answer about the local drafts it was asked about.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.mail.synchroniserListeBrouillons;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The drafts the server answers about.
 */
public class SynchroniserListeBrouillonsDonneesEntity implements Serializable {

    /**
     * Starts as an empty list, not null, so it can be looped over when the answer sets nothing.
     */
    private List<OdtBrouillon> listeBrouillons = new ArrayList<>();

    public List<OdtBrouillon> getListeBrouillons() {
        return listeBrouillons;
    }
}
