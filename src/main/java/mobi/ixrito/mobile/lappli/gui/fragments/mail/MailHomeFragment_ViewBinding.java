/*
 * Connects MailHomeFragment's new-mail button to its view in the inflated layout, and releases it
 * on unbind.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.mail;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixrito.mobile.lappli.R;

/**
 * Binds the views of MailHomeFragment (the same bindings as its older MailHomeFragment$$ViewInjector).
 */
public class MailHomeFragment_ViewBinding implements Unbinder {
  private MailHomeFragment target;

  /**
   * source is the root searched for the button, so the layout must already be inflated.
   */
  public MailHomeFragment_ViewBinding(MailHomeFragment target, View source) {
    this.target = target;

    target.mNewMailButton = Utils.findRequiredViewAsType(source, R.id.fragment_mail_home_new_mail, "field 'mNewMailButton'", Button.class);
  }

  @Override
  public void unbind() {
    MailHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any further unbind throw, since the check above then sees null.
    this.target = null;

    target.mNewMailButton = null;
  }
}
