/*
 * Presents the prospect entry screen with two tiles: one asks the host activity to show the
 * discover screen, the other to start the app tour. Tile icons and texts are set in setupViews
 * through each tile's own child views, and a back button pops the activity's back stack. The host
 * is bound in onAttach and swapped for a no-op target in onDetach, so clicks outside that window
 * are ignored. A page statistic is recorded on every resume; clicks here record none.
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
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;

public class FirstAccessNotClientFragment extends AbstractSgFragment {

    /**
     * Never null: the host while attached, the static no-op instance otherwise.
     */
    private FirstAccessNotClientFragmentCallbacks mCallbacks;
    /**
     * Stateless no-op target; it must implement every interface method, including onCallRequest
     * from the generic interface.
     */
    private static FirstAccessNotClientFragmentCallbacks sDummyCallbacks = new FirstAccessNotClientFragmentCallbacks() {

        @Override
        public void onCallRequest(final String numberToCall) {
            // EMPTY
        }

        @Override
        public void onDiscoverRequested() {
            // EMPTY
        }

        @Override
        public void onBrowseAppRequested() {
            // EMPTY
        }
    };
    /**
     * Tile containers, each holding its own logo, title and text views.
     */
    private RelativeLayout mButton1;
    private RelativeLayout mButton2;

    public FirstAccessNotClientFragment() {
        mCallbacks = sDummyCallbacks;
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);

        // Activities containing this fragment must implement its callbacks.
        if (!(activity instanceof FirstAccessNotClientFragmentCallbacks)) {
            throw new IllegalStateException("Hosting activity must implements fragment callbacks");
        }

        // The check above rejects any host without the interface at attach time, so this cast
        // cannot fail.
        mCallbacks = (FirstAccessNotClientFragmentCallbacks) activity;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_first_access_not_client, container, false);

        // Assigned before setupViews, which reads both fields.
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
        StatisticHelper.generatePageTag(NavigationSectionEnum.HOME.getStatisticLevel2Index(), getString(R.string.stat_first_access_premier_lancement_prospect));

    }

    /**
     * Each lookup goes through its tile because both tiles use the same child ids.
     */
    private void setupViews() {
        // Setup button 1
        ((ImageView) mButton1.findViewById(R.id.button_first_access_button_logo)).setImageResource(R.drawable.ic_action_discover_sg_red);
        ((TextView) mButton1.findViewById(R.id.button_first_access_button_title)).setText(R.string.first_access_not_client_discover_button_title);
        ((TextView) mButton1.findViewById(R.id.button_first_access_button_text)).setText(R.string.first_access_not_client_discover_button_text);

        // Setup button 2
        ((ImageView) mButton2.findViewById(R.id.button_first_access_button_logo)).setImageResource(R.drawable.ic_action_browse_red);
        ((TextView) mButton2.findViewById(R.id.button_first_access_button_title)).setText(R.string.first_access_not_client_browse_app_title);
        ((TextView) mButton2.findViewById(R.id.button_first_access_button_text)).setText(R.string.first_access_not_client_browse_app_text);

        mButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Not guarded like the second tile: after detach mCallbacks is the no-op target,
                // so the call does nothing.
                mCallbacks.onDiscoverRequested();
            }
        });
        mButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Skips the request when the fragment has no activity, meaning it is not attached.
                if (getActivity() != null) {
                    mCallbacks.onBrowseAppRequested();
                }
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Back to the no-op target so a late click neither reaches the old activity nor throws.
        mCallbacks = sDummyCallbacks;
    }

    /**
     * Host contract checked in onAttach; onCallRequest comes from the generic interface.
     */
    public interface FirstAccessNotClientFragmentCallbacks extends FirstAccessGenericFragmentCallbacks {

        void onDiscoverRequested();

        void onBrowseAppRequested();

    }

}
