/*
 * Binds RibListFragment's message text view and sticky list view from the given source by id, and
 * reset clears both fields. The quoted field names label the error if a required view is absent.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.account.rib;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import mobi.ixrito.mobile.lappli.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class RibListFragment$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, RibListFragment target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.fragment_rib_list_tv_mess, "field 'mMessageTextView'");
		target.mMessageTextView = (TextView) view;
		view = finder.findRequiredView(source, R.id.fragment_rib_list, "field 'mAccountListView'");
		target.mAccountListView = (StickyListHeadersListView) view;
	}

	/**
	 * Nulls the bound views so the fragment holds no references to a destroyed view.
	 */
	public static void reset(RibListFragment target) {
		target.mMessageTextView = null;
		target.mAccountListView = null;
	}
}
