/*
 * Inherits all behaviour from ErrP2pErrTech unchanged; only the class itself is distinct.
 */
package mobi.ixrito.mobile.lappli.error.sasmobile.abm.p2p.nombreTotalVirement;

import mobi.ixrito.mobile.lappli.error.sasmobile.abm.p2p.ErrP2pErrTech;

public class ErrP2pNombreTotalVirementErrTech extends ErrP2pErrTech {

    private static final long serialVersionUID = 1L;
}
