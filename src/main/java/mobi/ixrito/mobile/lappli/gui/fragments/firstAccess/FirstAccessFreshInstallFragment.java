/*
 * Welcome screen shown on first launch, with a start button and a not-a-client link. Each tap
 * sends a statistic click tag and then calls the host activity through
 * FirstAccessFragmentCallbacks, and every resume sends a page tag. onAttach requires the hosting
 * activity to implement that interface. onDetach swaps in a do-nothing implementation, so
 * mCallbacks is never null.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.firstAccess;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.helpers.UiHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;

/**
 * Introduction fragment, display a welcome message.
 */
public class FirstAccessFreshInstallFragment extends AbstractSgFragment {

	/**
	 * Callbacks interface that all activities using this fragment must implement.
	 */
	public interface FirstAccessFragmentCallbacks extends FirstAccessGenericFragmentCallbacks {
		/**
		 * Called when user want to start using the application.
		 */
		void onStartRequested();

		/**
		 * Called when user states not being a client.
		 */
		void onNotClientRequested();
	}

	/**
	 * A dummy implementation of the {@link FirstAccessFreshInstallFragment.FirstAccessFragmentCallbacks} interface that does nothing. Used only when
	 * this fragment is not attached to an activity.
	 */
	private static FirstAccessFragmentCallbacks sDummyCallbacks = new FirstAccessFragmentCallbacks() {
		// The bodies are empty, so calls made while detached are ignored.
		@Override
		public void onCallRequest(String numberToCall) {
		}

		@Override
		public void onStartRequested() {
		}

		@Override
		public void onNotClientRequested() {
		}
	};

	/* Fields */
	private FirstAccessFragmentCallbacks mCallbacks = sDummyCallbacks;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Attaching to an activity that does not implement the callbacks fails at once with
		// IllegalStateException, rather than at the first tap.
		if (!(activity instanceof FirstAccessFragmentCallbacks)) {
			throw new IllegalStateException("Hosting activity must implements fragment callbacks");
		}
		mCallbacks = (FirstAccessFragmentCallbacks)activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with the container so its layout params apply, but not attached, because
		// onCreateView must return the unattached view.
		final View rootView = inflater.inflate(R.layout.fragment_first_access_welcome, container, false);

		TextView notClientTextView = (TextView)rootView.findViewById(R.id.fragment_first_access_not_client_textView);
		// The highlighted part of the text gets a clickable span; its onClick(int) receives an id
		// that this handler does not use.
		UiHelper.setHighlightText(notClientTextView, R.color.text_color_clickable_grey, new UiHelper.CustomClickableSpan() {
			@Override
			public void onClick(int id) {
				// The click tag is sent before the host is called.
				StatisticHelper.generateClickActionTag(NavigationSectionEnum.HOME.getStatisticLevel2Index(),
								getString(R.string.stat_first_access_clic_premier_lancement_prospect));
				mCallbacks.onNotClientRequested();
			}
		});

		rootView.findViewById(R.id.fragment_first_access_start_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StatisticHelper.generateClickActionTag(NavigationSectionEnum.HOME.getStatisticLevel2Index(),
						getString(R.string.stat_first_access_clic_premier_lancement_demarrer));

				mCallbacks.onStartRequested();
			}
		});

		return rootView;
	}

    @Override
    public void onResume() {
        super.onResume();
        // Sent on every resume, so each return to this screen counts as another page view.
        StatisticHelper.generatePageTag(NavigationSectionEnum.HOME.getStatisticLevel2Index(),
                getString(R.string.stat_first_access_premier_lancement));
    }

    @Override
	public void onDetach() {
		super.onDetach();
		// Restores the dummy so that a late click after detach does not reach the old activity.
		mCallbacks = sDummyCallbacks;
	}

}
