/*
 * Binds MailHomeFragment's new-mail button. inject looks up the view by id through the ButterKnife
 * finder and stores it in mNewMailButton. findRequiredView fails when the id is absent. reset
 * clears the field so the view is no longer referenced.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.mail;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import mobi.ixrito.mobile.lappli.R;

// Generated code from Butter Knife. Do not modify!
public class MailHomeFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final mobi.ixrito.mobile.lappli.gui.fragments.mail.MailHomeFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_mail_home_new_mail, "field 'mNewMailButton'");
    target.mNewMailButton = (Button) view;
  }

  public static void reset(mobi.ixrito.mobile.lappli.gui.fragments.mail.MailHomeFragment target) {
    target.mNewMailButton = null;
  }
}
