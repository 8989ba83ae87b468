/*
 * Adds no members, so it behaves exactly like ErrP2pErrTech; only its type differs.
 */
package mobi.ixrito.mobile.lappli.error.sasmobile.abm.p2p.listeCompte;

import mobi.ixrito.mobile.lappli.error.sasmobile.abm.p2p.ErrP2pErrTech;

public class ErrP2pListeCompteErrTech extends ErrP2pErrTech {

    private static final long serialVersionUID = 1L;
}
