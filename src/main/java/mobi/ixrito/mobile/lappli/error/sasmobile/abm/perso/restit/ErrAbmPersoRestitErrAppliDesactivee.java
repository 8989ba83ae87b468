/*
 * Answers a restit error with no text and no popup: message and title are null. The only action is
 * a redirect to SettingActivity that carries a bundle flag. Nothing is deleted and there is no
 * going back.
 */
package mobi.ixrito.mobile.lappli.error.sasmobile.abm.perso.restit;

import android.os.Bundle;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;
import mobi.ixrito.mobile.lappli.gui.activities.settings.SettingActivity;

public class ErrAbmPersoRestitErrAppliDesactivee extends AbstractSGError {


    /**
     * The constant serialVersionUID.
     */
    private static final long serialVersionUID = 1L;

    @Override
    public String message() {
        // Null rather than a resource string, which matches mustDisplayDefaultPopup returning
        // false below.
        return null;
    }

    @Override
    public Class<? extends AbstractSgActivity> redirectActivityClass() {
        return SettingActivity.class;
    }

    @Override
    public Bundle redirectBundle() {
        // A new Bundle is built on each call, so nothing is shared between calls.
        // ErrAbmPersoRestitErrTech writes the same literal key, so renaming it means changing
        // both.
        Bundle bundle = new Bundle();
        bundle.putBoolean("EXTRA_MUST_GO_HOME_SETTING", true);
        return bundle;

    }

    @Override
    public boolean mustGoBack() {
        return false;
    }

    @Override
    public boolean mustDisplayDefaultPopup() {
        return false;
    }

    @Override
    public String title() {
        return null;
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
