/*
 * Binds the views of the phone step of enrollment into fields of the fragment. It also routes
 * clicks on the next, cancel and "not my phone" views to the fragment's methods. The constructor
 * does every lookup at once, so the fragment's layout must already be inflated into source. unbind
 * then clears the fields and listeners, and it may run only once per binding.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.transfer.paylibP2P;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.customs.spinner.CustomAccountSpinnerView;

public class PaylibP2PEnrollmentPhoneInfoFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value afterwards marks the binding as cleared.
   */
  private PaylibP2PEnrollmentPhoneInfoFragment target;

  /**
   * The clickable views are kept apart from the fragment's fields so unbind can still detach their
   * listeners after those fields are nulled. notMyPhoneView has no fragment field at all.
   */
  private View finishButtonView;
  private View cancelButtonView;
  private View notMyPhoneView;

  public PaylibP2PEnrollmentPhoneInfoFragment_ViewBinding(
      final PaylibP2PEnrollmentPhoneInfoFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted description if the layout lacks the id or the
    // view has another type, so layout ids and these field types must change together.
    target.phoneTextView = Utils.findRequiredViewAsType(source, R.id.paylib_p2p_enrollment_phone_phone_text_view,
        "field 'phoneTextView'", TextView.class);
    target.phonePlaceHolder = Utils.findRequiredViewAsType(source, R.id.paylib_p2p_enrollment_phone_phone_label,
        "field 'phonePlaceHolder'", TextView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.paylib_p2p_enrollment_phone_subtitle,
        "field 'titleTextView'", TextView.class);
    target.accountTextView = Utils.findRequiredViewAsType(source, R.id.paylib_p2p_enrollment_phone_account_label_top,
        "field 'accountTextView'", TextView.class);
    target.stepNumberTextView = Utils.findRequiredViewAsType(source, R.id.paylib_p2p_enrollment_phone_step_number,
        "field 'stepNumberTextView'", TextView.class);
    target.accountSpinnerView = Utils.findRequiredViewAsType(source, R.id.paylib_p2p_enrollment_phone_account_picker,
        "field 'accountSpinnerView'", CustomAccountSpinnerView.class);
    view = Utils.findRequiredView(source, R.id.paylib_p2p_enrollment_phone_next_button,
        "field 'finishButton' and method 'onNextButtonClicked'");
    target.finishButton = Utils.castView(view, R.id.paylib_p2p_enrollment_phone_next_button,
        "field 'finishButton'", Button.class);
    finishButtonView = view;
    // The debouncing listener drops a click that arrives before it re-enables, so a quick double
    // tap runs onNextButtonClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onNextButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.paylib_p2p_enrollment_phone_cancel_button, "field 'cancelButton' and method 'onCancelClicked'");
    target.cancelButton = Utils.castView(view, R.id.paylib_p2p_enrollment_phone_cancel_button, "field 'cancelButton'",
        Button.class);
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onCancelClicked();
      }
    });
    target.phoneAccountLabelBottom = Utils.findRequiredViewAsType(source, R.id.paylib_p2p_enrollment_phone_account_label_bottom,
        "field 'phoneAccountLabelBottom'", TextView.class);
    // This view is wired only for its click; the fragment keeps no reference to it.
    view = Utils.findRequiredView(source, R.id.paylib_p2p_enrollment_phone_not_my_phone_text_view, "method 'notMyPhoneClicked'");
    notMyPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.notMyPhoneClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be nulled first, which makes a second call fail with the
    // exception below.
    PaylibP2PEnrollmentPhoneInfoFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.phoneTextView = null;
    target.phonePlaceHolder = null;
    target.titleTextView = null;
    target.accountTextView = null;
    target.stepNumberTextView = null;
    target.accountSpinnerView = null;
    target.finishButton = null;
    target.cancelButton = null;
    target.phoneAccountLabelBottom = null;

    // Listeners are removed from the kept views so that those views stop referring to the fragment
    // after unbinding.
    finishButtonView.setOnClickListener(null);
    finishButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    notMyPhoneView.setOnClickListener(null);
    notMyPhoneView = null;
  }
}
