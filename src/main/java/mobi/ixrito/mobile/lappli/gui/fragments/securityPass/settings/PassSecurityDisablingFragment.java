/*
 * Confirmation screen for disabling the security pass. On each resume it sets the activity title
 * and emits the disable page tag, and its single button starts the uninstall. A click sends
 * UninstallSecretService with OOBSDK's current identifier and terminal information, removes the
 * local secrets through OOBSDK and tells the hosting activity, all in the same click.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.securityPass.settings;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.services.oob._components.OOBSDK;
import mobi.ixrito.mobile.lappli.services.oob.sea.enrolement.uninstallSecretAction.UninstallSecretRequest;
import mobi.ixrito.mobile.lappli.services.oob.sea.enrolement.uninstallSecretAction.UninstallSecretService;

/**
 * Action of pass security disabling : Confirmation screen.
 */
public class PassSecurityDisablingFragment extends AbstractSgFragment {

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the title and statistic tag are set again after returning from
        // another screen.
        getActivity().setTitle(getActivity().getString(R.string.pass_security_disable_title));
        StatisticHelper.generatePageTag(NavigationSectionEnum.SECURITY.getStatisticLevel2Index(),
                getString(R.string.stat_security_prefix_pass_securite), getString(R.string.stat_security_suffix_desactiver));

    }

    /**
     * Interface between activity and fragment
     */
    public interface PassSecurityDisablingFragmentCallbacks {

        /**
         * Called once pass security has been disabled.
         */
        void onDisablingPassSecurity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pass_security_disable, container, false);
        rootView.findViewById(R.id.fragment_pass_security_disable_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The request's identifier and terminal information are read from OOBSDK when the
                // request is built here, before uninstallSecrets runs below.
                UninstallSecretService uninstallSecretService = new UninstallSecretService(new ServiceListener() {
                    @Override
                    public void onServiceFinishWithSuccess(AbstractService caller, Object result) {
                    }

                    @Override
                    public void onServiceFinishWithException(AbstractService caller, Exception exception) {
                    }
                }, new UninstallSecretRequest(OOBSDK.getInstance().getCurrentIdentifier(), OOBSDK.getInstance().getSeaTerminalInformation()));
                // Nothing below waits for the listener, so the local uninstall and the activity
                // callback happen regardless of the service outcome; the host must implement
                // PassSecurityDisablingFragmentCallbacks, or the cast throws ClassCastException.
                uninstallSecretService.commit();
                OOBSDK.getInstance().uninstallSecrets();
                ((PassSecurityDisablingFragmentCallbacks) getActivity()).onDisablingPassSecurity();
            }
        });

        return rootView;
    }
}
