/*
 * Fills the image and text fields of AccountSpinnerButtonEntry from the given source view, failing
 * if either id is missing or of the wrong type. unbind nulls both fields and the stored target.
 */
package mobi.ixrito.mobile.lappli.gui.customs.spinner.entry.accountEntry;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixrito.mobile.lappli.R;

public class AccountSpinnerButtonEntry_ViewBinding implements Unbinder {
  private AccountSpinnerButtonEntry target;

  public AccountSpinnerButtonEntry_ViewBinding(AccountSpinnerButtonEntry target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.entry_spinner_button_line_iv, "field 'mImageView'", ImageView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.entry_spinner_button_line_tv, "field 'mTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    AccountSpinnerButtonEntry target = this.target;
    // The target is nulled on the first unbind, so calling unbind again throws rather than
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mTextView = null;
  }
}
