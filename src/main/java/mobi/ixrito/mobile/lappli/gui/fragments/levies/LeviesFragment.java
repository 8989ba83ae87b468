/*
 * Reuses ComplexJSWebViewFragment for the levies web content and adds a contextual menu of three
 * help entries. onCreateView lets the parent build the view, then sets up and shows the menu
 * button found in it. initContextualMenuEntries adds entries for the levies home, creditors and
 * warrant detail help anchors to the parent's list.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.levies;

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

public class LeviesFragment extends ComplexJSWebViewFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView;

		// The menu button lives in the view built by the parent, so this call has to come before
		// the lookups below.
		rootView = super.onCreateView(inflater, container, savedInstanceState);

		initContextualMenuImage((ImageView) rootView.findViewById(R.id.button_contextual_menu));
		rootView.findViewById(R.id.button_contextual_menu).setVisibility(View.VISIBLE);

		return rootView;
	}

	@Override
	protected void initContextualMenuEntries() {
		ContextualMenuEntry contextualMenuEntry;

		// All three entries open the same help screen. Only the label and the anchor passed under
		// EXTRA_INK_KEY differ, and they are appended to mContextualMenuEntries in this order.
		contextualMenuEntry = new ContextualMenuEntry(R.drawable.ic_action_help, getString(R.string.levies_home_help), HelpAndAssistanceActivity.class);
		contextualMenuEntry.addParams("EXTRA_INK_KEY", UrlHelper.HelpAndAssistanceAnchorEnum.LEVIES_HOME);
		mContextualMenuEntries.add(contextualMenuEntry);

		contextualMenuEntry = new ContextualMenuEntry(R.drawable.ic_action_help, getString(R.string.levies_creditors_help), HelpAndAssistanceActivity.class);
		contextualMenuEntry.addParams("EXTRA_INK_KEY", UrlHelper.HelpAndAssistanceAnchorEnum.LEVIES_CREDITORS);
		mContextualMenuEntries.add(contextualMenuEntry);

		contextualMenuEntry = new ContextualMenuEntry(R.drawable.ic_action_help, getString(R.string.levies_warrants_help), HelpAndAssistanceActivity.class);
		contextualMenuEntry.addParams("EXTRA_INK_KEY", UrlHelper.HelpAndAssistanceAnchorEnum.LEVIES_WARRANT_DETAIL);
		mContextualMenuEntries.add(contextualMenuEntry);
	}
}
