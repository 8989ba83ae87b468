/*
 * Fills a contact row's holder with the row's views when the binding is built, and empties it
 * again on unbind. Between the two calls the binding keeps the holder, and a null target marks a
 * binding already cleared.
 */
package mobi.ixrito.mobile.lappli.gui.adapters.contact;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixrito.mobile.lappli.R;

/**
 * Binds the views of ContactViewHolder (the same bindings as its older ContactAdapter$ContactViewHolder$$ViewInjector).
 */
public class ContactAdapter$ContactViewHolder_ViewBinding implements Unbinder {
  private ContactAdapter.ContactViewHolder target;

  public ContactAdapter$ContactViewHolder_ViewBinding(ContactAdapter.ContactViewHolder target, View source) {
    this.target = target;

    // Each lookup fails when the id is missing from the row or holds a view of another class; the
    // quoted text names the field in that error.
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.entry_contact_title, "field 'textTitle'", TextView.class);
    target.textSubtitle = Utils.findRequiredViewAsType(source, R.id.entry_contact_subtitle, "field 'textSubtitle'", TextView.class);
    target.textOpen = Utils.findRequiredViewAsType(source, R.id.entry_contact_open, "field 'textOpen'", TextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.entry_contact_root, "field 'rootView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ContactAdapter.ContactViewHolder target = this.target;
    // Only the first unbind clears the holder; a second call throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTitle = null;
    target.textSubtitle = null;
    target.textOpen = null;
    target.rootView = null;
  }
}
