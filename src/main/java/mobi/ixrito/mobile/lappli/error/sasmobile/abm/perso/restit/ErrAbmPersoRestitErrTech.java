/*
 * Answers a technical restit failure with a redirect to SettingActivity, carrying the same bundle
 * flag as ErrAbmPersoRestitErrAppliDesactivee, while mustGoBack also returns true. Unlike that
 * class, it shows the default popup with the generic resource message. Nothing is deleted.
 */
package mobi.ixrito.mobile.lappli.error.sasmobile.abm.perso.restit;

import android.os.Bundle;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;
import mobi.ixrito.mobile.lappli.gui.activities.settings.SettingActivity;

public class ErrAbmPersoRestitErrTech extends AbstractSGError {

    /**
     * The constant serialVersionUID.
     */
    private static final long serialVersionUID = 1L;

    @Override
    public Class<? extends AbstractSgActivity> redirectActivityClass() {
        return SettingActivity.class;
    }

    @Override
    public Bundle redirectBundle() {
        // A new Bundle is built per call with the boolean key set to true; the key is a bare
        // literal repeated in ErrAbmPersoRestitErrAppliDesactivee, so both must change together.
        Bundle bundle = new Bundle();
        bundle.putBoolean("EXTRA_MUST_GO_HOME_SETTING", true);
        return bundle;

    }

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
        return SGContext
                .getContext()
                .getString(R.string.error_sas_sg_generic_message);
    }

    @Override
    public boolean mustGoBack() {
        // True together with a non-null redirect class; it is the only class shown here that sets
        // both navigation answers at once.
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
