/*
 * Mirrors the creerVirement maximum-amount error exactly. The default popup with a null title
 * shows err_per_mnt_max_operation, no redirect activity is returned and mustGoBack is false. Every
 * mustDelete answer is false.
 */
package mobi.ixrito.mobile.lappli.error.sasmobile.abm.per.modifierVirement;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;

/**
 * The change of the standing order was refused: the amount is above the maximum. The form stays on screen to be corrected.
 */
public class ErrPerModifierVirementErrMntMaxOperation extends AbstractSGError {

    private static final long serialVersionUID = 1L;

    @Override
    public boolean mustDisplayDefaultPopup() {
        return true;
    }

    @Override
    public String title() {
        return null;
    }

    /**
     * Read through SGContext on each call, from the same resource the creation flow uses.
     */
    @Override
    public String message() {
        return SGContext.getContext().getString(R.string.err_per_mnt_max_operation);
    }

    @Override
    public Class<? extends AbstractSgActivity> redirectActivityClass() {
        return null;
    }

    /**
     * False because the amount can be edited on the same screen.
     */
    @Override
    public boolean mustGoBack() {
        return false;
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
