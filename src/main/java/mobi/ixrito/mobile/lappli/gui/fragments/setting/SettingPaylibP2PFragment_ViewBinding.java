/*
 * Connects the views of SettingPaylibP2PFragment to its fields and routes their events to the
 * fragment's handler methods. The constructor finds each view in the source by id. For views that
 * carry a handler, it also installs a listener that calls the matching method on the fragment and
 * keeps that view in a private field. unbind nulls the fragment's fields and then uses those
 * private references to detach every listener it installed. It throws if called twice.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.setting;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.customs.spinner.CustomAccountSpinnerView;
import mobi.ixrito.mobile.lappli.gui.customs.spinner.CustomP2PCardSpinnerView;

public class SettingPaylibP2PFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings are already cleared.
   */
  private SettingPaylibP2PFragment target;

  /**
   * Kept so unbind can remove both the focus listener and the text watcher from the same view.
   */
  private View mailEditTextView;

  /**
   * The same instance is needed later, because removeTextChangedListener only removes the exact
   * watcher that was added.
   */
  private TextWatcher mailTextWatcher;

  /**
   * This field and the ones below keep each clickable view so unbind can detach its listener after
   * the fragment's fields are nulled.
   */
  private View favoriteBankSwitchView;

  private View notMyPhoneView;

  private View validateButtonView;

  private View resetPasswordView;

  private View deactivatePaylibView;

  private View cancelButtonView;

  private View removeConsentView;

  public SettingPaylibP2PFragment_ViewBinding(final SettingPaylibP2PFragment target, View source) {
    this.target = target;

    target.cardSpinnerView = Utils.findRequiredViewAsType(source, R.id.paylib_p2p_setting_card_picker, "field 'cardSpinnerView'", CustomP2PCardSpinnerView.class);
    target.accountTitleTextView = Utils.findRequiredViewAsType(source, R.id.paylib_p2p_setting_account_title, "field 'accountTitleTextView'", TextView.class);
    target.accountSubtitleTextView = Utils.findRequiredViewAsType(source, R.id.paylib_p2p_setting_account_subtitle, "field 'accountSubtitleTextView'", TextView.class);
    target.accountView = Utils.findRequiredView(source, R.id.paylib_p2p_settings_account_view, "field 'accountView'");
    target.cardSubtitleTextView = Utils.findRequiredViewAsType(source, R.id.paylib_p2p_setting_card_subtitle, "field 'cardSubtitleTextView'", TextView.class);
    target.accountSpinnerView = Utils.findRequiredViewAsType(source, R.id.paylib_p2p_setting_account_picker, "field 'accountSpinnerView'", CustomAccountSpinnerView.class);
    target.telLabel = Utils.findRequiredViewAsType(source, R.id.paylib_p2p_setting_tel_label, "field 'telLabel'", TextView.class);
    target.mailView = Utils.findRequiredView(source, R.id.paylib_p2p_settings_mail_view, "field 'mailView'");
    // Reused for each view that has both a field and a handler.
    View view;
    // The description names the field and both methods, so a missing id reports everything that
    // depends on it.
    view = Utils.findRequiredView(source, R.id.paylib_p2p_setting_mail, "field 'mailEditText', method 'onMailFocusChange', and method 'afterEmailInput'");
    // castView checks that the found view really is an EditText before assigning it.
    target.mailEditText = Utils.castView(view, R.id.paylib_p2p_setting_mail, "field 'mailEditText'", EditText.class);
    mailEditTextView = view;
    // Only the focus flag is forwarded; the fragment gets no reference to the view.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onMailFocusChange(p1);
      }
    });
    // Only afterTextChanged forwards, with no text, so afterEmailInput has to read mailEditText
    // itself; it fires once per edit.
    mailTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterEmailInput();
      }
    };
    ((TextView) view).addTextChangedListener(mailTextWatcher);
    target.telView = Utils.findRequiredView(source, R.id.paylib_p2p_settings_tel_view, "field 'telView'");
    target.telTextView = Utils.findRequiredViewAsType(source, R.id.paylib_p2p_setting_tel, "field 'telTextView'", TextView.class);
    // The switch gets a click listener rather than a checked-change listener, so onSwitchClicked
    // receives no state and changes made in code do not call it.
    view = Utils.findRequiredView(source, R.id.entry_setting_switch, "field 'favoriteBankSwitch' and method 'onSwitchClicked'");
    target.favoriteBankSwitch = Utils.castView(view, R.id.entry_setting_switch, "field 'favoriteBankSwitch'", CompoundButton.class);
    favoriteBankSwitchView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap calls the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchClicked();
      }
    });
    target.errorLabel = Utils.findRequiredViewAsType(source, R.id.paylib_p2p_setting_error_email_text_view, "field 'errorLabel'", TextView.class);
    target.mailTextView = Utils.findRequiredViewAsType(source, R.id.paylib_p2p_setting_mail_label, "field 'mailTextView'", TextView.class);
    // This text view acts as a clickable link.
    view = Utils.findRequiredView(source, R.id.paylib_p2p_setting_not_my_phone_text_view, "field 'notMyPhoneTextView' and method 'onNotMyPhoneClicked'");
    target.notMyPhoneTextView = Utils.castView(view, R.id.paylib_p2p_setting_not_my_phone_text_view, "field 'notMyPhoneTextView'", TextView.class);
    notMyPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNotMyPhoneClicked();
      }
    });
    target.teleInfoDatabaseTextView = Utils.findRequiredViewAsType(source, R.id.paylib_p2p_setting_tele_info_database, "field 'teleInfoDatabaseTextView'", TextView.class);
    target.infoSwitchTextView = Utils.findRequiredViewAsType(source, R.id.paylib_p2p_setting_switch_info, "field 'infoSwitchTextView'", TextView.class);
    target.infoSwitchActivationTextView = Utils.findRequiredViewAsType(source, R.id.paylib_p2p_setting_switch_info_activation, "field 'infoSwitchActivationTextView'", TextView.class);
    // Tapping the validate button calls validate on the fragment with no arguments.
    view = Utils.findRequiredView(source, R.id.paylib_p2p_setting_validate_button, "field 'validateButton' and method 'validate'");
    target.validateButton = Utils.castView(view, R.id.paylib_p2p_setting_validate_button, "field 'validateButton'", Button.class);
    validateButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.validate();
      }
    });
    target.paylibAnnuairePresentationTextView = Utils.findRequiredViewAsType(source, R.id.paylib_annuaire_settings_presentation, "field 'paylibAnnuairePresentationTextView'", TextView.class);
    target.paylibSettingsCardTitleTextView = Utils.findRequiredViewAsType(source, R.id.paylib_p2p_setting_card_title, "field 'paylibSettingsCardTitleTextView'", TextView.class);
    target.paylibSettingsCardView = Utils.findRequiredView(source, R.id.paylib_p2p_settings_card_view, "field 'paylibSettingsCardView'");
    target.advancedSettingsTitleTextView = Utils.findRequiredViewAsType(source, R.id.paylib_p2p_setting_advanced_settings_title, "field 'advancedSettingsTitleTextView'", TextView.class);
    // A whole ConstraintLayout serves as the reset-password button, so a tap anywhere inside it
    // calls resetPassword.
    view = Utils.findRequiredView(source, R.id.paylib_p2p_setting_reset_password_cl, "field 'resetPasswordButton' and method 'resetPassword'");
    target.resetPasswordButton = Utils.castView(view, R.id.paylib_p2p_setting_reset_password_cl, "field 'resetPasswordButton'", ConstraintLayout.class);
    resetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetPassword();
      }
    });
    // Handled the same way as the reset layout, calling disablePaylib instead.
    view = Utils.findRequiredView(source, R.id.paylib_p2p_setting_disable_paylib_cl, "field 'deactivatePaylibButton' and method 'disablePaylib'");
    target.deactivatePaylibButton = Utils.castView(view, R.id.paylib_p2p_setting_disable_paylib_cl, "field 'deactivatePaylibButton'", ConstraintLayout.class);
    deactivatePaylibView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.disablePaylib();
      }
    });
    view = Utils.findRequiredView(source, R.id.paylib_p2p_setting_cancel_button, "field 'cancelButton' and method 'cancel'");
    target.cancelButton = Utils.castView(view, R.id.paylib_p2p_setting_cancel_button, "field 'cancelButton'", Button.class);
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    // The consent control is bound as a TextView, not a Button.
    view = Utils.findRequiredView(source, R.id.paylib_p2p_setting_remove_consent_button, "field 'removeConsentButton' and method 'removeConsent'");
    target.removeConsentButton = Utils.castView(view, R.id.paylib_p2p_setting_remove_consent_button, "field 'removeConsentButton'", TextView.class);
    removeConsentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.removeConsent();
      }
    });
  }

  @Override
  public void unbind() {
    SettingPaylibP2PFragment target = this.target;
    // Guards against a second unbind, which would otherwise hit null views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fragment fields are cleared first; the listener removal below uses this class's own
    // references, so it does not depend on them.
    target.cardSpinnerView = null;
    target.accountTitleTextView = null;
    target.accountSubtitleTextView = null;
    target.accountView = null;
    target.cardSubtitleTextView = null;
    target.accountSpinnerView = null;
    target.telLabel = null;
    target.mailView = null;
    target.mailEditText = null;
    target.telView = null;
    target.telTextView = null;
    target.favoriteBankSwitch = null;
    target.errorLabel = null;
    target.mailTextView = null;
    target.notMyPhoneTextView = null;
    target.teleInfoDatabaseTextView = null;
    target.infoSwitchTextView = null;
    target.infoSwitchActivationTextView = null;
    target.validateButton = null;
    target.paylibAnnuairePresentationTextView = null;
    target.paylibSettingsCardTitleTextView = null;
    target.paylibSettingsCardView = null;
    target.advancedSettingsTitleTextView = null;
    target.resetPasswordButton = null;
    target.deactivatePaylibButton = null;
    target.cancelButton = null;
    target.removeConsentButton = null;

    // Both the focus listener and the watcher are removed before the references are dropped, since
    // the watcher instance is needed for its removal.
    mailEditTextView.setOnFocusChangeListener(null);
    ((TextView) mailEditTextView).removeTextChangedListener(mailTextWatcher);
    mailTextWatcher = null;
    mailEditTextView = null;
    // Each remaining click listener is detached before its reference is released.
    favoriteBankSwitchView.setOnClickListener(null);
    favoriteBankSwitchView = null;
    notMyPhoneView.setOnClickListener(null);
    notMyPhoneView = null;
    validateButtonView.setOnClickListener(null);
    validateButtonView = null;
    resetPasswordView.setOnClickListener(null);
    resetPasswordView = null;
    deactivatePaylibView.setOnClickListener(null);
    deactivatePaylibView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    removeConsentView.setOnClickListener(null);
    removeConsentView = null;
  }
}
