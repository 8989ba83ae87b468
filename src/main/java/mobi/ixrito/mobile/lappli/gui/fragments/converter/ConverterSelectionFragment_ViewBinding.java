/*
 * Binds ConverterSelectionFragment's recycler view to its field by id and clears it on unbind,
 * which may be called only once.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.converter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixrito.mobile.lappli.R;

public class ConverterSelectionFragment_ViewBinding
  implements Unbinder
{
	private ConverterSelectionFragment target;
	
	public ConverterSelectionFragment_ViewBinding(ConverterSelectionFragment target, View view)
	{
		this.target = target;
		target.mRecyclerView = ((RecyclerView)Utils.findRequiredViewAsType(view, R.id.fragment_converter_selection_recycler_view, "field 'mRecyclerView'", RecyclerView.class));
	}
	
	/**
	 * The target is dropped before the field is cleared, so a repeated call throws.
	 */
	public void unbind()
	{
		ConverterSelectionFragment target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;
		target.mRecyclerView = null;
	}
}
