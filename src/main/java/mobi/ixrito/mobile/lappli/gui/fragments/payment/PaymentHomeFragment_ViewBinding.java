/*
 * Wires a PaymentHomeFragment to the views of an inflated layout. The constructor looks up each
 * required view by resource id and stores it in a field of the fragment. It also hooks eight
 * buttons to fragment handlers through debouncing click listeners. The binding keeps its own
 * reference to each view that got a listener, so unbind can later detach those listeners. unbind
 * nulls every fragment view field and every stored listener view, and a second call throws
 * IllegalStateException.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.payment;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.customs.sgbuttons.SgButton;

public class PaymentHomeFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; unbind reads it to detect a repeated call.
   */
  private PaymentHomeFragment target;

  /**
   * Each of these fields keeps the view that received a click listener, so unbind can remove the
   * listener without going through the fragment's fields, which it has already nulled by then.
   */
  private View paylibButtonClickView;

  private View paylibButtonFullP2PClickView;

  private View paylibP2PNewTransferClickView;

  private View paylibP2PHistoryClickView;

  private View pscClickView;

  private View settingsClickView;

  private View receivePaylibClickView;

  private View discoverClickView;

  /**
   * Every lookup uses a required-view helper, so a layout lacking one of these ids, or holding a
   * view of another type, throws during construction with a message built from the quoted field
   * and method description.
   */
  public PaymentHomeFragment_ViewBinding(final PaymentHomeFragment target, View source) {
    this.target = target;

    View view;
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.fragment_payment_presentation, "field 'descriptionTextView'", TextView.class);
    // The view is looked up once and reused for both the typed field and the listener, so the cast
    // and the click hook act on the same object.
    view = Utils.findRequiredView(source, R.id.fragment_payment_paylib_button, "field 'paylibButton' and method 'onPaylibClicked'");
    target.paylibButton = Utils.castView(view, R.id.fragment_payment_paylib_button, "field 'paylibButton'", SgButton.class);
    paylibButtonClickView = view;
    // A DebouncingOnClickListener drops further clicks until the main thread re-enables it, so a
    // fast double tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onPaylibClicked();
      }
    });
    // This full P2P button calls the same onPaylibClicked handler as the plain Paylib button; only
    // the fragment field it fills differs.
    view = Utils.findRequiredView(source, R.id.fragment_payment_paylib_button_P2P_full, "field 'paylibButtonFullP2P' and method 'onPaylibClicked'");
    target.paylibButtonFullP2P = Utils.castView(view, R.id.fragment_payment_paylib_button_P2P_full, "field 'paylibButtonFullP2P'", SgButton.class);
    paylibButtonFullP2PClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onPaylibClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_payment_paylib_p2p_new_transfer_button, "field 'paylibP2PNewTransferButton' and method 'onP2PNewTransferClicked'");
    target.paylibP2PNewTransferButton = Utils.castView(view, R.id.fragment_payment_paylib_p2p_new_transfer_button, "field 'paylibP2PNewTransferButton'", SgButton.class);
    paylibP2PNewTransferClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onP2PNewTransferClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_payment_paylib_p2p_history_button, "field 'paylibP2PHistoryButton' and method 'onP2PHistoryClicked'");
    target.paylibP2PHistoryButton = Utils.castView(view, R.id.fragment_payment_paylib_p2p_history_button, "field 'paylibP2PHistoryButton'", SgButton.class);
    paylibP2PHistoryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onP2PHistoryClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_payment_psc_button, "field 'pscButton' and method 'onPscClicked'");
    target.pscButton = Utils.castView(view, R.id.fragment_payment_psc_button, "field 'pscButton'", SgButton.class);
    pscClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onPscClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_payment_settings_button, "field 'settingsButton' and method 'goToSetting'");
    target.settingsButton = Utils.castView(view, R.id.fragment_payment_settings_button, "field 'settingsButton'", SgButton.class);
    settingsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.goToSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_payment_receive_paylib_button, "field 'receivePaylibButton' and method 'onReceivePaylibClicked'");
    target.receivePaylibButton = Utils.castView(view, R.id.fragment_payment_receive_paylib_button, "field 'receivePaylibButton'", SgButton.class);
    receivePaylibClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onReceivePaylibClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_payment_discover_button, "field 'discoverButton' and method 'onDiscoverPaylibClicked'");
    target.discoverButton = Utils.castView(view, R.id.fragment_payment_discover_button, "field 'discoverButton'", SgButton.class);
    discoverClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onDiscoverPaylibClicked();
      }
    });
    // The remaining views have no click handler, so each is found and cast in a single step and
    // needs no listener reference.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.fragment_payment_list_view, "field 'scrollView'", ScrollView.class);
    target.newServicesTextView = Utils.findRequiredViewAsType(source, R.id.fragment_payment_paylib_discover_description_textview_part1, "field 'newServicesTextView'", TextView.class);
    target.afterCardReceptionTextView = Utils.findRequiredViewAsType(source, R.id.fragment_payment_after_card_reception_tv, "field 'afterCardReceptionTextView'", TextView.class);
    target.discoverGroup = Utils.findRequiredViewAsType(source, R.id.fragment_payment_discover_group, "field 'discoverGroup'", Group.class);
    target.separatorTextView = Utils.findRequiredViewAsType(source, R.id.fragment_payment_discover_new_services_tv, "field 'separatorTextView'", TextView.class);
    target.stripGroup = Utils.findRequiredViewAsType(source, R.id.fragment_payment_strip_group, "field 'stripGroup'", Group.class);
    target.bubblePaylib = Utils.findRequiredViewAsType(source, R.id.fragment_payment_pass_bubble_textview, "field 'bubblePaylib'", TextView.class);
    target.activationService = Utils.findRequiredViewAsType(source, R.id.fragment_paylib_p2p_desactive_wallet_success_fake_strip_tv, "field 'activationService'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local first, so the check and the clearing below work on one value
    // while the field itself is nulled.
    PaymentHomeFragment target = this.target;
    // A second unbind finds the target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment fields are cleared first, so the fragment stops holding views once its layout
    // is released.
    target.descriptionTextView = null;
    target.paylibButton = null;
    target.paylibButtonFullP2P = null;
    target.paylibP2PNewTransferButton = null;
    target.paylibP2PHistoryButton = null;
    target.pscButton = null;
    target.settingsButton = null;
    target.receivePaylibButton = null;
    target.discoverButton = null;
    target.scrollView = null;
    target.newServicesTextView = null;
    target.afterCardReceptionTextView = null;
    target.discoverGroup = null;
    target.separatorTextView = null;
    target.stripGroup = null;
    target.bubblePaylib = null;
    target.activationService = null;

    // Each listener is removed before its view reference is dropped; the anonymous listeners
    // capture the fragment, so leaving them set would keep the fragment reachable from the views.
    paylibButtonClickView.setOnClickListener(null);
    paylibButtonClickView = null;
    paylibButtonFullP2PClickView.setOnClickListener(null);
    paylibButtonFullP2PClickView = null;
    paylibP2PNewTransferClickView.setOnClickListener(null);
    paylibP2PNewTransferClickView = null;
    paylibP2PHistoryClickView.setOnClickListener(null);
    paylibP2PHistoryClickView = null;
    pscClickView.setOnClickListener(null);
    pscClickView = null;
    settingsClickView.setOnClickListener(null);
    settingsClickView = null;
    receivePaylibClickView.setOnClickListener(null);
    receivePaylibClickView = null;
    discoverClickView.setOnClickListener(null);
    discoverClickView = null;
  }
}
