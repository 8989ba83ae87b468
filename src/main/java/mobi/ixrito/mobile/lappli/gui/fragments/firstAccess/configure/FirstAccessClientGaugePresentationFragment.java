/*
 * Shows the gauge presentation screen of the first-access flow and hands the tap on its continue
 * button to the hosting activity. onAttach requires the activity to implement the callback
 * interface, and onDetach swaps in a no-op instance, so taps are only forwarded while attached.
 * The step indicator is built when the view is created, and a page statistic tag is sent on every
 * resume.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.firstAccess.configure;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.customs.TitledStepsLayout;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;

/**
 * Presentation of gauges and how to configure it
 */
public class FirstAccessClientGaugePresentationFragment extends AbstractSgFragment {

    /**
     * Starts as the shared no-op instance so a click arriving before onAttach or after onDetach
     * does nothing instead of dereferencing null.
     */
    private FirstAccessClientGaugePresentationFragmentCallbacks mCallbacks = sDummyCallbacks;


    /**
     * Static no-op implementation, shared by all instances, used whenever no activity is attached.
     */
    private static FirstAccessClientGaugePresentationFragmentCallbacks sDummyCallbacks = new FirstAccessClientGaugePresentationFragmentCallbacks() {
        @Override
        public void onGaugePresentationContinue() {

        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Fails fast when the host cannot receive the continue event, since the button would
        // otherwise have nowhere to report.
        if (!(activity instanceof FirstAccessClientGaugePresentationFragmentCallbacks)) {
            throw new IllegalStateException("Hosting activity must implements fragment callbacks");
        }

        mCallbacks = (FirstAccessClientGaugePresentationFragmentCallbacks) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_first_access_gauge_presentation, container, false);
        rootView.findViewById(R.id.fragment_first_access_gauge_presentation_continue_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through the field, so it reaches whichever callbacks are current at click
                // time, the host or the no-op.
                mCallbacks.onGaugePresentationContinue();
            }
        });
        ((TitledStepsLayout) rootView.findViewById(R.id.fragment_first_access_steps)).initView(2);
        ((TitledStepsLayout) rootView.findViewById(R.id.fragment_first_access_steps)).changeStep(3);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen from another one sends the page tag
        // again.
        StatisticHelper.generatePageTag(NavigationSectionEnum.HOME.getStatisticLevel2Index(),
                getString(R.string.stat_first_access_premier_lancement),
                getString(R.string.stat_first_access_suffix_jauge_etape3));

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference to the detached activity; later clicks hit the no-op instance.
        mCallbacks = sDummyCallbacks;
    }


    /**
     * Implemented by the hosting activity; onGaugePresentationContinue is its only method.
     */
    public interface FirstAccessClientGaugePresentationFragmentCallbacks {
        void onGaugePresentationContinue();

    }
}
