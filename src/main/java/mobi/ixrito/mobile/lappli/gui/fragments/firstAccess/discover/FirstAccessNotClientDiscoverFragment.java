/*
 * Presents the prospect discover screen. One tile opens a web page outside the app, the other asks
 * the host activity to place a call, and a back button pops the back stack. Both tiles share the
 * same inner layout ids, so setupViews looks them up inside each tile to set icon, title and text.
 * The host is bound in onAttach and replaced by a no-op target in onDetach. Each tile click
 * records a click statistic before acting, and a page statistic is sent on every resume.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.firstAccess.discover;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.firstAccess.FirstAccessGenericFragmentCallbacks;
import mobi.ixrito.mobile.lappli.helpers.IntentShareHelper;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;

public class FirstAccessNotClientDiscoverFragment extends AbstractSgFragment {

    /**
     * Never null: the host while attached, the static no-op instance otherwise.
     */
    private FirstAccessNotClientDiscoverFragmentCallbacks mCallbacks;
    /**
     * Stateless no-op target shared by all instances; onCallRequest comes from the generic
     * callbacks interface this one extends.
     */
    private static FirstAccessNotClientDiscoverFragmentCallbacks sDummyCallbacks = new FirstAccessNotClientDiscoverFragmentCallbacks() {

        @Override
        public void onCallRequest(final String numberToCall) {
            // EMPTY
        }

        @Override
        public void onDiscoverRequested() {
            // EMPTY
        }
    };
    /**
     * Tile containers, each holding its own logo, title and text views.
     */
    private RelativeLayout mButton1;
    private RelativeLayout mButton2;

    public FirstAccessNotClientDiscoverFragment() {
        mCallbacks = sDummyCallbacks;
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);

        // Activities containing this fragment must implement its callbacks.
        if (!(activity instanceof FirstAccessNotClientDiscoverFragmentCallbacks)) {
            throw new IllegalStateException("Hosting activity must implements fragment callbacks");
        }

        // The check above rejects any host without the interface at attach time, so this cast
        // cannot fail.
        mCallbacks = (FirstAccessNotClientDiscoverFragmentCallbacks) activity;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_first_access_not_client_discover, container, false);

        // Both tiles must be found before setupViews, which dereferences them.
        mButton1 = (RelativeLayout) rootView.findViewById(R.id.button_first_access_not_client_1);
        mButton2 = (RelativeLayout) rootView.findViewById(R.id.button_first_access_not_client_2);

        // Back pops the top back-stack entry; the cast requires the host to be an
        // AbstractSgActivity.
        rootView.findViewById(R.id.fragment_first_access_not_client_back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                ((AbstractSgActivity) getActivity()).getSupportFragmentManager()
                        .popBackStack();
            }
        });

        setupViews();

        return rootView;
    }

    @Override
    public void onResume() {
        // Sent on each resume, so returning to this screen counts the page again.
        super.onResume();

        // Generate the statistic page tag
        StatisticHelper.generatePageTag(NavigationSectionEnum.HOME.getStatisticLevel2Index(), getString(R.string.stat_first_access_premier_lancement_prospect_decouvrir));

    }

    /**
     * Must run after mButton1 and mButton2 are assigned; each lookup goes through its tile so the
     * shared child ids resolve to that tile's views.
     */
    private void setupViews() {
        // Setup button 1
        ((ImageView) mButton1.findViewById(R.id.button_first_access_button_logo)).setImageResource(R.drawable.ic_action_web_red);
        ((TextView) mButton1.findViewById(R.id.button_first_access_button_title)).setText(R.string.first_access_not_client_discover_website_title);
        ((TextView) mButton1.findViewById(R.id.button_first_access_button_text)).setText(R.string.first_access_not_client_discover_website_text);

        // Setup button 2
        ((ImageView) mButton2.findViewById(R.id.button_first_access_button_logo)).setImageResource(R.drawable.ic_action_contact_red);
        ((TextView) mButton2.findViewById(R.id.button_first_access_button_title)).setText(R.string.first_access_not_client_discover_call_title);
        ((TextView) mButton2.findViewById(R.id.button_first_access_button_text)).setText(R.string.first_access_not_client_discover_call_text);

        mButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The click tag is sent before the page is opened, so it is recorded even if
                // opening the page throws.
                StatisticHelper.generateClickActionTag(NavigationSectionEnum.HOME.getStatisticLevel2Index(), getString(R.string.stat_first_access_clic_premier_lancement_prospect_site_mobile));
                IntentShareHelper.openExternalIntent(getActivity(), "https://m.retail-bank.example/pri/static/sbm/ouvrir-un-compte-bancaire.html");
            }
        });
        mButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                StatisticHelper.generateClickActionTag(NavigationSectionEnum.HOME.getStatisticLevel2Index(), getString(R.string.stat_first_access_clic_to_call_premier_lancement_prospect_decouvrir));
                // The number is passed as a string for the host to dial; before attach or after
                // detach the no-op target ignores it.
                mCallbacks.onCallRequest("5550");
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Back to the no-op target so a late click after detach neither reaches the old activity
        // nor throws.
        mCallbacks = sDummyCallbacks;
    }

    /**
     * Host contract checked in onAttach; onCallRequest is inherited from the generic interface.
     */
    public interface FirstAccessNotClientDiscoverFragmentCallbacks extends FirstAccessGenericFragmentCallbacks {

        void onDiscoverRequested();

    }

}
