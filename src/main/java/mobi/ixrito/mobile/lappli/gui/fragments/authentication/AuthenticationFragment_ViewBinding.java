package mobi.ixrito.mobile.lappli.gui.fragments.authentication;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixrito.mobile.lappli.R;

/**
 * Binds the optional "secret code forgotten" link of AuthenticationFragment (the same binding as
 * its older AuthenticationFragment$$ViewInjector): null when the layout has no such view.
 */
public class AuthenticationFragment_ViewBinding implements Unbinder {
  private AuthenticationFragment target;

  public AuthenticationFragment_ViewBinding(AuthenticationFragment target, View source) {
    this.target = target;

    target.mTextViewSecretCodeForgotten = Utils.findOptionalViewAsType(source, R.id.fragment_authentification_secret_code_forgotten, "field 'mTextViewSecretCodeForgotten'", TextView.class);
  }

  @Override
  public void unbind() {
    AuthenticationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewSecretCodeForgotten = null;
  }
}
