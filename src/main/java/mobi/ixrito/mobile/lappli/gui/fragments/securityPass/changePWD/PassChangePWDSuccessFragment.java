/*
 * Shows the confirmation screen after a successful code change and records a statistics page tag
 * when the view is built. It offers two exits: home through the host activity, or back by popping
 * the back stack.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.securityPass.changePWD;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;

public class PassChangePWDSuccessFragment extends AbstractSgFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated with a null parent, so layout parameters that would come from a container are
        // not applied.
        View rootView = inflater.inflate(R.layout.fragment_pass_security_change_pwd_success, null);

        StatisticHelper.generatePageTag(NavigationSectionEnum.SECURITY.getStatisticLevel2Index(),
                getString(R.string.stat_security_prefix_modifier_code_secret),
                getString(R.string.stat_security_suffix_modification_OK));

        View btnHome = rootView.findViewById(R.id.fragment_pass_security_change_pwd_success_button_home);
        View btnSecurityPass = rootView.findViewById(R.id.fragment_pass_security_change_pwd_success_button_security_pass);

        // The cast requires the host to be an AbstractSgActivity, which handles the navigation
        // home.
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AbstractSgActivity) getActivity()).goToHome();
            }
        });

        btnSecurityPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops the top entry of the activity's fragment back stack instead of opening a
                // new screen.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        return rootView;
    }
}
