/*
 * Binds the transfer form's views into fields of the home fragment: amount, recipient, sender
 * account, description, calculator and scroll view. It forwards clicks on the recipient block, the
 * calculator and recipient buttons and the validate view to the fragment, along with focus changes
 * of the description field. All lookups happen in the constructor against the inflated source
 * view. unbind reverses them once, nulling the fragment's fields and detaching every listener set
 * here.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.transfer.paylibP2P;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.customs.CalculatorView;
import mobi.ixrito.mobile.lappli.gui.customs.spinner.CustomAccountSpinnerView;

public class PaylibP2PHomeFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the bindings are already gone.
   */
  private PaylibP2PHomeFragment target;

  /**
   * These five views are kept so unbind can remove the listeners set on them; three of them (the
   * calculator, recipient and validate views) have no fragment field.
   */
  private View recipientLayoutView;
  private View descFocusView;
  private View calculatorButtonView;
  private View recipientButtonView;
  private View validateView;

  public PaylibP2PHomeFragment_ViewBinding(final PaylibP2PHomeFragment target, View source) {
    this.target = target;

    View view;
    target.amountEt = Utils.findRequiredViewAsType(source, R.id.fragment_paylib_p2p_home_et_amount,
        "field 'amountEt'", EditText.class);
    target.amountTv = Utils.findRequiredViewAsType(source, R.id.fragment_paylib_p2p_home_tv_amount_detail,
        "field 'amountTv'", TextView.class);
    target.recipientNameEt = Utils.findRequiredViewAsType(source, R.id.fragment_paylib_p2p_home_et_name,
        "field 'recipientNameEt'", EditText.class);
    target.recipientNameTvError = Utils.findRequiredViewAsType(source, R.id.fragment_paylib_p2p_home_tv_name_error,
        "field 'recipientNameTvError'", TextView.class);
    // The recipient block is both a field and a click target, so one lookup serves both and is
    // then cast to LinearLayout. A view of another type in the layout fails at the cast with the
    // quoted message.
    view = Utils.findRequiredView(source, R.id.fragment_paylib_p2p_home_ll_recipient_information,
        "field 'recipientLl' and method 'changeRecipient'");
    target.recipientLl = Utils.castView(view, R.id.fragment_paylib_p2p_home_ll_recipient_information,
        "field 'recipientLl'", LinearLayout.class);
    recipientLayoutView = view;
    // Debounced, so a second tap before the listener re-enables does not call changeRecipient
    // again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.changeRecipient();
      }
    });
    target.recipientInformationTv = Utils.findRequiredViewAsType(source, R.id.fragment_paylib_p2p_home_tv_recipient_information,
        "field 'recipientInformationTv'", TextView.class);
    target.recipientNameTv = Utils.findRequiredViewAsType(source, R.id.fragment_paylib_p2p_home_tv_recipient_name,
        "field 'recipientNameTv'", TextView.class);
    target.calculatorView = Utils.findRequiredViewAsType(source, R.id.fragment_paylib_p2p_home_calculator,
        "field 'calculatorView'", CalculatorView.class);
    target.accountSpinner = Utils.findRequiredViewAsType(source, R.id.fragment_paylib_p2p_home_spinner_sender,
        "field 'accountSpinner'", CustomAccountSpinnerView.class);
    view = Utils.findRequiredView(source, R.id.fragment_paylib_p2p_home_et_detail, "field 'descEt' and method 'onDescriptionFocusChange'");
    target.descEt = Utils.castView(view, R.id.fragment_paylib_p2p_home_et_detail, "field 'descEt'",
        EditText.class);
    descFocusView = view;
    // Focus changes are not debounced: every gain and every loss reaches onDescriptionFocusChange
    // with the new state, true on gain.
    view.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p, boolean hasFocus) {
        target.onDescriptionFocusChange(hasFocus);
      }
    });
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.fragment_paylib_p2p_home_scrollview,
        "field 'scrollview'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.fragment_paylib_p2p_home_btn_calculator, "method 'showCalculator'");
    calculatorButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.showCalculator();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_paylib_p2p_home_btn_recipient, "method 'showRepertoire'");
    recipientButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.showRepertoire();
      }
    });
    // Debouncing keeps a double tap from calling validate twice in a row.
    view = Utils.findRequiredView(source, R.id.fragment_paylib_p2p_home_validate, "method 'validate'");
    validateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.validate();
      }
    });
  }

  @Override
  public void unbind() {
    // Read into a local before the field is nulled, so calling unbind a second time throws instead
    // of nulling fields again.
    PaylibP2PHomeFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.amountEt = null;
    target.amountTv = null;
    target.recipientNameEt = null;
    target.recipientNameTvError = null;
    target.recipientLl = null;
    target.recipientInformationTv = null;
    target.recipientNameTv = null;
    target.calculatorView = null;
    target.accountSpinner = null;
    target.descEt = null;
    target.scrollview = null;

    recipientLayoutView.setOnClickListener(null);
    recipientLayoutView = null;
    // The description field carries a focus listener, not a click listener, so the focus listener
    // is the one removed.
    descFocusView.setOnFocusChangeListener(null);
    descFocusView = null;
    calculatorButtonView.setOnClickListener(null);
    calculatorButtonView = null;
    recipientButtonView.setOnClickListener(null);
    recipientButtonView = null;
    validateView.setOnClickListener(null);
    validateView = null;
  }
}
