/*
 * Carries the mailbox counters answer: the base mail response plus a donnees block with the unread
 * and draft counts.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.mail.restituernbmessages;

import java.io.Serializable;

import mobi.ixrito.mobile.lappli.services.sasmobile.mail._components.AbstractMailResponse;

/**
 * Response of the mailbox counters call.
 */
public class RestituerNbMessagesResponse extends AbstractMailResponse implements Serializable {

    private RestituerNbMessagesDonneesEntity donnees;

    public RestituerNbMessagesDonneesEntity getDonnees() {
        return donnees;
    }
}
