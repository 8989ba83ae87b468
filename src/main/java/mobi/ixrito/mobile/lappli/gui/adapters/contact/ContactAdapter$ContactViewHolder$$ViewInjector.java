/*
 * Wires the four views of a contact row into a ContactViewHolder. inject looks up each view by id
 * in source through the finder and casts it into the matching field; the text names that field for
 * the error raised when the view is missing. reset sets the same fields back to null so the holder
 * no longer references them.
 */
package mobi.ixrito.mobile.lappli.gui.adapters.contact;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import mobi.ixrito.mobile.lappli.R;

public class ContactAdapter$ContactViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final mobi.ixrito.mobile.lappli.gui.adapters.contact.ContactAdapter.ContactViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.entry_contact_title, "field 'textTitle'");
    target.textTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.entry_contact_subtitle, "field 'textSubtitle'");
    target.textSubtitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.entry_contact_open, "field 'textOpen'");
    target.textOpen = (TextView) view;
    view = finder.findRequiredView(source, R.id.entry_contact_root, "field 'rootView'");
    target.rootView = (RelativeLayout) view;
  }

  public static void reset(mobi.ixrito.mobile.lappli.gui.adapters.contact.ContactAdapter.ContactViewHolder target) {
    target.textTitle = null;
    target.textSubtitle = null;
    target.textOpen = null;
    target.rootView = null;
  }
}
