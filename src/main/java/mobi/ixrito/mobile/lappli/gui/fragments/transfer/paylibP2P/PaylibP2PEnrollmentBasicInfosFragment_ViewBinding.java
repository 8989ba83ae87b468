/*
 * Binds the enrollment fragment's views and listeners for ButterKnife. The constructor looks up
 * each required view, casts it into the fragment's fields, and wires focus, text and click events
 * to the fragment's handler methods. The views and watchers that carry listeners are kept so that
 * unbind can detach exactly those listeners and null the fragment's fields. unbind may run only
 * once.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.transfer.paylibP2P;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.customs.spinner.CustomP2PCardSpinnerView;

public class PaylibP2PEnrollmentBasicInfosFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views and events; unbind sets this to null, which marks the
   * bindings as cleared.
   */
  private PaylibP2PEnrollmentBasicInfosFragment target;

  /**
   * Each view that has listeners is kept with its watcher, because removeTextChangedListener needs
   * the same watcher instance.
   */
  private View emailEditTextView;
  private TextWatcher emailTextWatcher;
  private View pwdEditTextView;
  private TextWatcher pwdTextWatcher;
  private View pwdConfirmEditTextView;
  private TextWatcher pwdConfirmTextWatcher;
  private View nextButtonView;

  public PaylibP2PEnrollmentBasicInfosFragment_ViewBinding(final PaylibP2PEnrollmentBasicInfosFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the layout lacks the id, and castView
    // fails if the view is not an EditText.
    view = Utils.findRequiredView(source, R.id.paylib_p2p_enrollment_email_edit_text, "field 'emailEditText', method 'onEmailFocusChange', and method 'onEmailTextChanged'");
    target.emailEditText = Utils.castView(view, R.id.paylib_p2p_enrollment_email_edit_text, "field 'emailEditText'", EditText.class);
    emailEditTextView = view;
    // Focus changes go straight to the handler for both gained and lost states; the handler
    // decides which one to act on.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onEmailFocusChange(hasFocus);
      }
    });
    // Only afterTextChanged forwards, once per edit after the text is updated, so the handler sees
    // the final content.
    emailTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onEmailTextChanged();
      }
    };
    ((TextView) view).addTextChangedListener(emailTextWatcher);
    view = Utils.findRequiredView(source, R.id.paylib_p2p_enrollment_pwd_edit_text, "field 'pwdEditText', method 'onPwdFocusChange', and method 'onPwdTextChanged'");
    target.pwdEditText = Utils.castView(view, R.id.paylib_p2p_enrollment_pwd_edit_text, "field 'pwdEditText'", EditText.class);
    pwdEditTextView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onPwdFocusChange(hasFocus);
      }
    });
    pwdTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onPwdTextChanged();
      }
    };
    ((TextView) view).addTextChangedListener(pwdTextWatcher);
    view = Utils.findRequiredView(source, R.id.paylib_p2p_enrollment_pwd_confirm_edit_text, "field 'pwdConfirmEditText', method 'onPwdConfirmFocusChange', and method 'onPwdConfirmTextChanged'");
    target.pwdConfirmEditText = Utils.castView(view, R.id.paylib_p2p_enrollment_pwd_confirm_edit_text, "field 'pwdConfirmEditText'", EditText.class);
    pwdConfirmEditTextView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onPwdConfirmFocusChange(hasFocus);
      }
    });
    pwdConfirmTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onPwdConfirmTextChanged();
      }
    };
    ((TextView) view).addTextChangedListener(pwdConfirmTextWatcher);
    // These views have no listeners, so no reference is kept for unbind.
    target.errorTextView = Utils.findRequiredViewAsType(source, R.id.paylib_p2p_enrollment_error_text_view, "field 'errorTextView'", TextView.class);
    target.emailLabel = Utils.findRequiredViewAsType(source, R.id.paylib_p2p_enrollment_email_label, "field 'emailLabel'", TextView.class);
    target.pwdLabel = Utils.findRequiredViewAsType(source, R.id.paylib_p2p_enrollment_pwd_label, "field 'pwdLabel'", TextView.class);
    target.pwdConfirmLabel = Utils.findRequiredViewAsType(source, R.id.paylib_p2p_enrollment_pwd_confirm_label, "field 'pwdConfirmLabel'", TextView.class);
    target.cardSpinnerView = Utils.findRequiredViewAsType(source, R.id.paylib_p2p_enrollment_card_picker, "field 'cardSpinnerView'", CustomP2PCardSpinnerView.class);
    view = Utils.findRequiredView(source, R.id.paylib_p2p_enrollment_next_button, "field 'nextButton' and method 'onNextButtonClicked'");
    target.nextButton = Utils.castView(view, R.id.paylib_p2p_enrollment_next_button, "field 'nextButton'", Button.class);
    nextButtonView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the previous one has
    // been processed, so a fast double tap does not validate and call the host twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextButtonClicked();
      }
    });
    target.cardTextView = Utils.findRequiredViewAsType(source, R.id.paylib_p2p_enrollment_card_label, "field 'cardTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    PaylibP2PEnrollmentBasicInfosFragment target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailEditText = null;
    target.pwdEditText = null;
    target.pwdConfirmEditText = null;
    target.errorTextView = null;
    target.emailLabel = null;
    target.pwdLabel = null;
    target.pwdConfirmLabel = null;
    target.cardSpinnerView = null;
    target.nextButton = null;
    target.cardTextView = null;

    // Listeners are removed from the kept views so they no longer call into the fragment once its
    // view fields are null.
    emailEditTextView.setOnFocusChangeListener(null);
    ((TextView) emailEditTextView).removeTextChangedListener(emailTextWatcher);
    emailTextWatcher = null;
    emailEditTextView = null;
    pwdEditTextView.setOnFocusChangeListener(null);
    ((TextView) pwdEditTextView).removeTextChangedListener(pwdTextWatcher);
    pwdTextWatcher = null;
    pwdEditTextView = null;
    pwdConfirmEditTextView.setOnFocusChangeListener(null);
    ((TextView) pwdConfirmEditTextView).removeTextChangedListener(pwdConfirmTextWatcher);
    pwdConfirmTextWatcher = null;
    pwdConfirmEditTextView = null;
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
