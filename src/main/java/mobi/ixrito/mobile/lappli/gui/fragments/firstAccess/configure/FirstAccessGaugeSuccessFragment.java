/*
 * Shows the screen that closes the gauge setup on first access, and turns its button clicks into
 * calls on the hosting activity. It records a statistic page tag each time it resumes. The
 * activity is bound as the click target in onAttach. In onDetach it is swapped back for a no-op
 * target, so clicks outside that window do nothing instead of failing.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.firstAccess.configure;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;

public class FirstAccessGaugeSuccessFragment extends AbstractSgFragment implements View.OnClickListener {

    /**
     * Current click target: the no-op instance until onAttach, the host activity while attached,
     * and the no-op instance again after onDetach, so it is never null.
     */
    private FirstAccessGaugeSuccessFragmentCallbacks mCallbacks;

    /**
     * Stateless no-op target, so one static instance serves every fragment.
     */
    private static FirstAccessGaugeSuccessFragmentCallbacks sDummyCallbacks = new FirstAccessGaugeSuccessFragmentCallbacks() {
        @Override
        public void onAccountsButtonClick() {
            // EMPTY
        }

        @Override
        public void onHomeButtonClick() {
            // EMPTY
        }
    };

    public FirstAccessGaugeSuccessFragment() {
        mCallbacks = sDummyCallbacks;
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);

        // Activities containing this fragment must implement its callbacks.
        if (!(activity instanceof FirstAccessGaugeSuccessFragmentCallbacks)) {
            throw new IllegalStateException("Hosting activity must implements fragment callbacks");
        }

        // The check above rejects any host without the interface at attach time, so this cast
        // cannot fail and a wiring mistake shows up before the first click.
        mCallbacks = (FirstAccessGaugeSuccessFragmentCallbacks) activity;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View rootView = inflater.inflate(R.layout.fragment_first_access_gauge_success, container, false);

        // Configure button 1
        rootView.findViewById(R.id.fragment_first_access_gauge_success_discover_button)
                .setOnClickListener(this);

        // Configure buttons
        rootView.findViewById(R.id.fragment_first_access_gauge_home_button)
                .setOnClickListener(this);
        rootView.findViewById(R.id.fragment_first_access_gauge_accounts_button)
                .setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onResume() {
        // Tagged in onResume rather than onCreateView, so the page is counted again each time the
        // user returns to it.
        super.onResume();

        // Generate the statistic page tag
        StatisticHelper
                .generatePageTag(NavigationSectionEnum.HOME.getStatisticLevel2Index(), getString(R.string.stat_first_access_premier_lancement), getString(R.string.stat_first_access_suffix_jauge_configuree_fin));
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            // The discover button and the home button lead to the same callback; ids not listed
            // fall to the default branch and are ignored.
            case R.id.fragment_first_access_gauge_success_discover_button:
                mCallbacks.onHomeButtonClick();
                break;
            case R.id.fragment_first_access_gauge_home_button:
                mCallbacks.onHomeButtonClick();
                break;
            case R.id.fragment_first_access_gauge_accounts_button:
                mCallbacks.onAccountsButtonClick();
                break;
            default:
                // Nothing to do here
                break;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Resetting to the no-op target drops the reference to the departing activity, so a late
        // click neither reaches it nor throws.
        mCallbacks = sDummyCallbacks;
    }

    /**
     * Host contract checked in onAttach; both methods are invoked from onClick.
     */
    public interface FirstAccessGaugeSuccessFragmentCallbacks {

        void onHomeButtonClick();

        void onAccountsButtonClick();

    }

}
