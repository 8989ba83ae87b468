/*
 * Describes the popup for a confirmation refused by the bank for a reason without a dedicated
 * case. The user sees the shared generic text and is then sent back. Apart from message(), every
 * getter is a constant: no title and no redirect class. None of the seven deletion flags is set,
 * so tokens, keys, data and cookies are kept.
 */
package mobi.ixrito.mobile.lappli.error.sasmobile.abm.per.confirmerCreerVirement;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;

/**
 * The standing order could not be confirmed: another error of the bank.
 */
public class ErrPerConfirmerCreerVirementErrAutre extends AbstractSGError {

    /**
     * Fixed serial version; it only matters if instances of this error are serialized.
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
        // Shows the generic resource, looked up on each call through the context held by
        // SGContext.
        return SGContext.getContext().getString(R.string.error_sas_sg_generic_message);
    }

    @Override
    public Class<? extends AbstractSgActivity> redirectActivityClass() {
        return null;
    }

    @Override
    public boolean mustGoBack() {
        // The only navigation requested, as the redirect class is null.
        return true;
    }

    @Override
    public boolean mustDeleteToken() {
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
