/*
 * Fills ContactFragment's recycler view from the layout root given to the constructor, and clears
 * it in unbind, which may run only once per instance.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.contact;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixrito.mobile.lappli.R;

/**
 * Binds the views of ContactFragment (the same bindings as its older ContactFragment$$ViewInjector).
 */
public class ContactFragment_ViewBinding implements Unbinder {
  private ContactFragment target;

  public ContactFragment_ViewBinding(ContactFragment target, View source) {
    this.target = target;

    // Throws instead of returning null if the layout lacks this id or the view is not a
    // RecyclerView; the quoted field name goes into that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_contact_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ContactFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
