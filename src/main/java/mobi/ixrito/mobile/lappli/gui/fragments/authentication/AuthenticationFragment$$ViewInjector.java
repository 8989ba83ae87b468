/*
 * Binds and clears the optional "secret code forgotten" text view of an AuthenticationFragment:
 * inject looks the view up by id in the given source through the finder, and reset nulls the field
 * so the fragment stops referencing it.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.authentication;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import mobi.ixrito.mobile.lappli.R;

public class AuthenticationFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final mobi.ixrito.mobile.lappli.gui.fragments.authentication.AuthenticationFragment target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.fragment_authentification_secret_code_forgotten);
    target.mTextViewSecretCodeForgotten = (TextView) view;
  }

  public static void reset(mobi.ixrito.mobile.lappli.gui.fragments.authentication.AuthenticationFragment target) {
    target.mTextViewSecretCodeForgotten = null;
  }
}
