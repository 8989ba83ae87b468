/*
 * Wraps the draft synchronisation answer: the common mail block, whose statut decides whether the
 * service dispatches it, and donnees listing each draft's status.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.mail.synchroniserListeBrouillons;

import java.io.Serializable;

import mobi.ixrito.mobile.lappli.services.sasmobile.mail._components.AbstractMailResponse;

/**
 * Response of the draft synchronisation call.
 */
public class SynchroniserListeBrouillonsResponse extends AbstractMailResponse implements Serializable {

    private SynchroniserListeBrouillonsDonneesEntity donnees;

    public SynchroniserListeBrouillonsDonneesEntity getDonnees() {
        return donnees;
    }
}
