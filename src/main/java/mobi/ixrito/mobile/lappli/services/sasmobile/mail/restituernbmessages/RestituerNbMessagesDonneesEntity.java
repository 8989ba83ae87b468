package mobi.ixrito.mobile.lappli.services.sasmobile.mail.restituernbmessages;

import java.io.Serializable;

/**
 * The mailbox counters: unread messages and drafts held by the server.
 */
public class RestituerNbMessagesDonneesEntity implements Serializable {

    private long nbMessagesNonLus;
    private long nbMessagesDraft;

    public long getNbMessagesNonLus() {
        return nbMessagesNonLus;
    }

    public void setNbMessagesNonLus(long nbMessagesNonLus) {
        this.nbMessagesNonLus = nbMessagesNonLus;
    }

    public long getNbMessagesDraft() {
        return nbMessagesDraft;
    }
}
