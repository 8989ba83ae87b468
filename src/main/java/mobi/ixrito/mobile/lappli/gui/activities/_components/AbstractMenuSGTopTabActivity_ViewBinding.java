/*
 * Binds the two tab fields of AbstractMenuSGTopTabActivity from a source view on top of the parent
 * binding, and clears them on unbind.
 */
package mobi.ixrito.mobile.lappli.gui.activities._components;

import android.view.View;

import androidx.fragment.app.FragmentTabHost;

import butterknife.internal.Utils;

import mobi.ixrito.mobile.lappli.R;

/**
 * View bindings for {@link AbstractMenuSGTopTabActivity}.
 */
public class AbstractMenuSGTopTabActivity_ViewBinding extends AbstractSgActivity_ViewBinding {

	private AbstractMenuSGTopTabActivity target;

        public AbstractMenuSGTopTabActivity_ViewBinding(AbstractMenuSGTopTabActivity target, View source) {
		super(target, source);
		this.target = target;
		// The required-view lookups throw if the view is missing, naming the field in the message.
		target.mFragmentTabHost = Utils.findRequiredViewAsType(source, R.id.fragment_tab_host, "field 'mFragmentTabHost'", FragmentTabHost.class);
		target.mTabContentView = Utils.findRequiredView(source, R.id.fragment_tab_content, "field 'mTabContentView'");
	}

	@Override
	public void unbind() {
		AbstractMenuSGTopTabActivity target = this.target;
		// A second unbind throws, because the first one nulls target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mFragmentTabHost = null;
		target.mTabContentView = null;

		super.unbind();
	}
}
