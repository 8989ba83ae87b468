/*
 * Fills the header holder's date text view from the given source view and clears it again on
 * unbind. A binding can be cleared only once; a second unbind throws IllegalStateException.
 */
package mobi.ixrito.mobile.lappli.gui.adapters.timeline;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixrito.mobile.lappli.R;

public class TimeLineStickyAdapter$ViewHolderHeader_ViewBinding implements Unbinder {
  private TimeLineStickyAdapter.ViewHolderHeader target;

  public TimeLineStickyAdapter$ViewHolderHeader_ViewBinding(TimeLineStickyAdapter.ViewHolderHeader target, View source) {
    this.target = target;

    target.mTextView = Utils.findRequiredViewAsType(source, R.id.entry_timeline_date_textview, "field 'mTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    TimeLineStickyAdapter.ViewHolderHeader target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before the field makes any later unbind call fail at the check above.
    this.target = null;

    target.mTextView = null;
  }
}
