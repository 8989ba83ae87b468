/*
 * Reuses ComplexJSWebViewFragment for the insurance web content and adds a contextual menu with
 * one help entry. onCreateView lets the parent build the view, then sets up and shows the menu
 * button found in it. initContextualMenuEntries fills the parent's entry list with an entry that
 * opens the help screen at the insurance anchor.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.insurance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities.helpAndAssistance.HelpAndAssistanceActivity;
import mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.ComplexJSWebViewFragment;
import mobi.ixrito.mobile.lappli.helpers.UrlHelper;
import mobi.ixrito.mobile.lappli.models.navigation.menu.ContextualMenuEntry;

public class InsuranceFragment extends ComplexJSWebViewFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView;

		rootView = super.onCreateView(inflater, container, savedInstanceState);

		// Must run after super.onCreateView, because the button is looked up in the view the
		// parent returns.
		initContextualMenuImage((ImageView) rootView.findViewById(R.id.button_contextual_menu));
		rootView.findViewById(R.id.button_contextual_menu).setVisibility(View.VISIBLE);

		return rootView;
	}

	@Override
	protected void initContextualMenuEntries() {
		ContextualMenuEntry contextualMenuEntry;

		contextualMenuEntry = new ContextualMenuEntry(R.drawable.ic_action_help, getString(R.string.insurance_help), HelpAndAssistanceActivity.class);
		// The anchor enum travels under the EXTRA_INK_KEY parameter to the launched
		// HelpAndAssistanceActivity.
		contextualMenuEntry.addParams("EXTRA_INK_KEY", UrlHelper.HelpAndAssistanceAnchorEnum.INSURANCE);
		mContextualMenuEntries.add(contextualMenuEntry);

	}
}
