/*
 * Holds the set of webmail functions the server marks as forbidden, as six read-only boolean flags
 * carried inside the forbidden-functions response.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.mail.restituerFonctionsInterditesWebmail;

import java.io.Serializable;

public class RestituerFonctionsInterditesDonneesEntity implements Serializable {
    /**
     * Every flag is false unless the parsed response sets it; the class offers getters only.
     */
    private boolean intEcrire;
    private boolean intRepondre;
    private boolean intTransferer;
    private boolean intSupprimer;
    private boolean intEnregistrer;
    private boolean intEnvoyer;

    public boolean isIntEcrire() {
        return intEcrire;
    }

    public boolean isIntRepondre() {
        return intRepondre;
    }

    public boolean isIntTransferer() {
        return intTransferer;
    }

    public boolean isIntSupprimer() {
        return intSupprimer;
    }

    public boolean isIntEnregistrer() {
        return intEnregistrer;
    }

    public boolean isIntEnvoyer() {
        return intEnvoyer;
    }
}
