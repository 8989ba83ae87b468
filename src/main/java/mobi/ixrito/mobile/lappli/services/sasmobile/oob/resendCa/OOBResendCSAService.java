/*
 * Resends through the OOBSendCAService flow. The identifier and terminal name are read from the
 * app instead of being passed by the caller, and the request targets a different path.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.oob.resendCa;

import bfi.lib.rest.service.ServiceListener;

import mobi.ixrito.mobile.lappli.helpers.TerminalHelper;
import mobi.ixrito.mobile.lappli.services.oob._components.OOBSDK;
import mobi.ixrito.mobile.lappli.services.sasmobile.oob.csaSend.OOBSendCAService;

/**
 * Service to resend the CA, using the current OOB identifier and the terminal name
 */
public class OOBResendCSAService extends OOBSendCAService {

    //--------------------------------------------------------------------------------------------
    // Constructors
    //--------------------------------------------------------------------------------------------

    public OOBResendCSAService(ServiceListener serviceListener) {
        // Both values are read once, when this service is built, so a later change to either is
        // not seen by this instance.
        super(serviceListener,OOBSDK.getInstance().getCurrentIdentifier(),TerminalHelper.getTerminalName());
    }

    @Override
    public String getPathUrl() {
        // Only the path differs from the parent. The POST method, the parameters and the status
        // handling stay those of OOBSendCAService.
        return "/sec/oob_resendca.json";
    }
}
