/*
 * Binds the recycler view, last-update label and header view of ConverterHomeFragment's layout to
 * its fields by id, and clears them on unbind.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.converter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.customs.ConverterHeaderView;

public class ConverterHomeFragment_ViewBinding
  implements Unbinder
{
	private ConverterHomeFragment target;
	
	/**
	 * Each view must exist with the expected type, or the lookup fails while the fragment's view
	 * is being created.
	 */
	public ConverterHomeFragment_ViewBinding(ConverterHomeFragment target, View view)
	{
		this.target = target;
		target.mRecyclerView = ((RecyclerView)Utils.findRequiredViewAsType(view, R.id.fragment_converter_home_recycler_view, "field 'mRecyclerView'", RecyclerView.class));
		target.mLastUpdateTextView = ((TextView)Utils.findRequiredViewAsType(view, R.id.fragment_converter_home_last_update, "field 'mLastUpdateTextView'", TextView.class));
		target.mHeader = ((ConverterHeaderView)Utils.findRequiredViewAsType(view, R.id.fragment_converter_home_header, "field 'mHeader'", ConverterHeaderView.class));
	}
	
	/**
	 * A second call throws, because the target reference is cleared on the first.
	 */
	public void unbind()
	{
		ConverterHomeFragment target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;
		target.mRecyclerView = null;
		target.mLastUpdateTextView = null;
		target.mHeader = null;
	}
}
