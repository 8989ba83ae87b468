/*
 * Adds no members, so it acts exactly like ErrP2pErrTech; only the class differs.
 */
package mobi.ixrito.mobile.lappli.error.sasmobile.abm.p2p.parameters;

import mobi.ixrito.mobile.lappli.error.sasmobile.abm.p2p.ErrP2pErrTech;

public class ErrP2pParametreErrTech extends ErrP2pErrTech {

    private static final long serialVersionUID = 1L;
}
