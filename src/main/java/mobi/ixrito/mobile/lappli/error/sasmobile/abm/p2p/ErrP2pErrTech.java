/*
 * Generic technical error for the p2p feature: a localized generic message with no own title and
 * no redirect, a request for the default popup and for going back, and every deletion flag false.
 * ErrP2pListeCompteErrTech, ErrP2pNombreTotalVirementErrTech and ErrP2pParametreErrTech extend it
 * without overriding anything, so changing a return value here changes all three.
 */
package mobi.ixrito.mobile.lappli.error.sasmobile.abm.p2p;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;

public class ErrP2pErrTech extends AbstractSGError {

    /**
     * Fixed serial version; changing it makes instances serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    @Override
    public boolean mustDisplayDefaultPopup() {
        return true;
    }

    @Override
    public String title() {
        return null;
    }

    @Override
    public String message() {
        // Resolved at call time from SGContext, so the text follows that context's current
        // resources.
        return SGContext.getContext().getString(R.string.error_sas_sg_generic_message);
    }

    @Override
    public Class<? extends AbstractSgActivity> redirectActivityClass() {
        return null;
    }

    @Override
    public boolean mustGoBack() {
        return true;
    }

    @Override
    public boolean mustDeleteToken() {
        // This and the six flags below return false, so the error asks for no cleanup of any kind.
        return false;
    }

    @Override
    public boolean mustDeleteUserInfoData() {
        return false;
    }

    @Override
    public boolean mustDeleteSIKey() {
        return false;
    }

    @Override
    public boolean mustDeleteOtherKey() {
        return false;
    }

    @Override
    public boolean mustDeleteLocalData() {
        return false;
    }

    @Override
    public boolean mustDeleteSIData() {
        return false;
    }

    @Override
    public boolean mustDeleteCookies() {
        return false;
    }
}
