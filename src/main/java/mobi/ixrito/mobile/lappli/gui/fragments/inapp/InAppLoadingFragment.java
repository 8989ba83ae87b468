/*
 * Shows a loading screen for the in-app flow whose only wired control is a cancel button, which
 * ends that flow through InappHelper with the TRANSACTION_ABORTED return code.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.inapp;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities.inapp.InappHelper;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;

public class InAppLoadingFragment extends AbstractSgFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView;

		rootView = inflater.inflate(R.layout.fragment_inapp_loading, container, false);

		rootView.findViewById(R.id.fragment_inapp_loading_cancel_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The activity is handed over as a weak reference so the helper does not keep it
				// alive; getActivity() returns null if the fragment is no longer attached when the
				// click arrives.
				InappHelper.finishInAppWithCode(new WeakReference<>(getActivity()), InappHelper.InAppReturnCodes.TRANSACTION_ABORTED);
			}
		});

		return rootView;
	}

}
