package mobi.ixrito.mobile.lappli.error.sasmobile.gms.restituerDetailPJ;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;

/**
 * Virus found in the attachment asked for: default popup, no navigation, no cleanup of tokens, keys,
 * data or cookies.
 */
public class ErrRestituerDetailPJVirusInAttachment extends AbstractSGError {
    private static final long serialVersionUID = 1L;

    @Override
    public boolean mustDisplayDefaultPopup() {
        return true;
    }

    @Override
    public Class<? extends AbstractSgActivity> redirectActivityClass() {
        return null;
    }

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

    @Override
    public String title() {
        return null;
    }

    /**
     * Uses the string of a received attachment; read on each call
     * rather than kept in a field.
     */
    @Override
    public String message() {
        return SGContext.getContext().getString(R.string.mailbox_attachment_virus_error);
    }
}
