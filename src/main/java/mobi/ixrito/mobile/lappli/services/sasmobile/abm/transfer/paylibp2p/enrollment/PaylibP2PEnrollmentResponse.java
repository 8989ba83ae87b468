package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.paylibp2p.enrollment;

import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p._components.AbstractP2PResponse;

/**
 * Answer of {@link PaylibP2PEnrollmentService}: its status alone tells whether the customer is
 * enrolled.
 */
public class PaylibP2PEnrollmentResponse extends AbstractP2PResponse {
}
