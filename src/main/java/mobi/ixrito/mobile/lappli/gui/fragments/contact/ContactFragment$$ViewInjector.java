/*
 * Copies the fragment's single recycler view from an inflated layout into its field on inject, and
 * clears that field on reset.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.contact;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import mobi.ixrito.mobile.lappli.R;

public class ContactFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ContactFragment target, Object source) {
    View view;
    // Fails with a message naming mRecyclerView if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.fragment_contact_recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) view;
  }

  public static void reset(ContactFragment target) {
    target.mRecyclerView = null;
  }
}
