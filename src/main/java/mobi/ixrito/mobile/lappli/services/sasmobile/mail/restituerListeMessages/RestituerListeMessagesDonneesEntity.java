/*
 * Carries one block of a paginated message listing: the block number, the total count, the
 * messages of that block and the update date and time strings as the server sends them.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.mail.restituerListeMessages;

import java.io.Serializable;
import java.util.List;

import mobi.ixrito.mobile.lappli.services.sasmobile.mail.entities.OdtMessage;

public class RestituerListeMessagesDonneesEntity implements Serializable {
    private String dateMaj;
    private String heureMaj;
    /**
     * Both counts are 0 unless the parsed response sets them.
     */
    private int numBloc;
    private int nbTotalOcc;
    /**
     * Null unless the server sends a list; the message service iterates this list directly when
     * building message dates.
     */
    private List<OdtMessage> listeMessages;

    public String getDateMaj() {
        return dateMaj;
    }

    public void setDateMaj(String dateMaj) {
        this.dateMaj = dateMaj;
    }

    public String getHeureMaj() {
        return heureMaj;
    }

    public void setHeureMaj(String heureMaj) {
        this.heureMaj = heureMaj;
    }

    public int getNumBloc() {
        return numBloc;
    }

    public void setNumBloc(int numBloc) {
        this.numBloc = numBloc;
    }

    public int getNbTotalOcc() {
        return nbTotalOcc;
    }

    public void setNbTotalOcc(int nbTotalOcc) {
        this.nbTotalOcc = nbTotalOcc;
    }

    public List<OdtMessage> getListeMessages() {
        return listeMessages;
    }

    public void setListeMessages(List<OdtMessage> listeMessages) {
        this.listeMessages = listeMessages;
    }
}
