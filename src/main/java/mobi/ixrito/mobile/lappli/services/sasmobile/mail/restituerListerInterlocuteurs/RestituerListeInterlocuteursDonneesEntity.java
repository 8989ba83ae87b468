/*
 * Holds the interlocutor list payload: an absence-mode string and the advisors, both null unless
 * the parsed response sets them.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.mail.restituerListerInterlocuteurs;

import java.util.List;

public class RestituerListeInterlocuteursDonneesEntity {
    private String modeAbsence;
    private List<OdtConseillerEntity> listeConseillers;

    public String getModeAbsence() {
        return modeAbsence;
    }

    public List<OdtConseillerEntity> getListeConseillers() {
        return listeConseillers;
    }

}
