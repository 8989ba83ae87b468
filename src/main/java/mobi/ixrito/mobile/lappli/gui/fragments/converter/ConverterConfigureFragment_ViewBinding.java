/*
 * Binds the four views of ConverterConfigureFragment's layout to its protected fields by id, and
 * clears them again when unbound.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.converter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.customs.ConverterHeaderView;

public class ConverterConfigureFragment_ViewBinding
  implements Unbinder
{
	private ConverterConfigureFragment target;
	
	/**
	 * Each lookup fails if the view is missing or has another type, so the layout must contain all
	 * four ids with the expected view classes.
	 */
	public ConverterConfigureFragment_ViewBinding(ConverterConfigureFragment target, View view)
	{
		this.target = target;
		target.mFirstHeaderView = ((ConverterHeaderView)Utils.findRequiredViewAsType(view, R.id.fragment_converter_configure_header_first, "field 'mFirstHeaderView'", ConverterHeaderView.class));
		target.mSecondHeaderView = ((ConverterHeaderView)Utils.findRequiredViewAsType(view, R.id.fragment_converter_configure_header_second, "field 'mSecondHeaderView'", ConverterHeaderView.class));
		target.mTitleView = ((TextView)Utils.findRequiredViewAsType(view, R.id.fragment_converter_configure_center_text, "field 'mTitleView'", TextView.class));
		target.mRegisterButton = ((Button)Utils.findRequiredViewAsType(view, R.id.fragment_converter_configure_register_bt, "field 'mRegisterButton'", Button.class));
	}
	
	/**
	 * Can run only once: the target reference is dropped first, so a second call throws because
	 * the bindings are already cleared.
	 */
	public void unbind()
	{
		ConverterConfigureFragment target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;
		target.mFirstHeaderView = null;
		target.mSecondHeaderView = null;
		target.mTitleView = null;
		target.mRegisterButton = null;
	}
}
