/*
 * Hosts two tabs, a discover page and a merchant page. Each tab is a fragment built once with the
 * wallet and new-wallet flag from the launching intent, and the fragment manager keeps both across
 * recreation. Selecting a tab, at start or from the indicator, hides one fragment, shows the other
 * and records which tab is current. When either fragment asks to activate, a
 * wallet-characteristics request runs. An ok status with at least one card opens the enroll
 * activity with the returned wallet, while the no-card and suspended-wallet errors show dialogs
 * whose buttons lead to the mail screen or the phone app.
 */
package mobi.ixrito.mobile.lappli.gui.activities.payment.paylib;

import android.content.Intent;
import android.os.Bundle;

import mobi.ixrito.mobile.lappli.helpers.IntentShareHelper;

import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.service.AbstractService;

import mobi.ixrito.mobile.lappli.gui.activities.mail.MailActivity;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractMenuSgActivity;
import mobi.ixrito.mobile.lappli.gui.customs.TabViewIndicator;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.TwoButtonsDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.payment.PaymentPaylibDiscoverFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.payment.PaymentPaylibMerchantFragment;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.caracteristiquesPaylib.CaracteristiquesPaylibEntity;

import mobi.ixrito.mobile.lappli.builders.DialogFragmentBuilder;

import mobi.ixrito.mobile.lappli.services.sasmobile.payment.caracteristiquesPaylib.CaracteristiquesPaylibResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.caracteristiquesPaylib.CaracteristiquesPaylibService;

import mobi.ixrito.mobile.lappli.error.sasmobile.payment.caracteristiques.ErrCaracteristiquesPepsNoCard;
import mobi.ixrito.mobile.lappli.error.sasmobile.payment.caracteristiques.ErrCaracteristiquesPepsWalletSuspended;

/** Paylib discover activity. Fragment to confirm activation or present paylib */
public class PaymentPaylibDiscoverActivity extends AbstractMenuSgActivity
        implements TabViewIndicator.OnTabSelectedListener, PaymentPaylibDiscoverFragment.Callbacks,
        PaymentPaylibMerchantFragment.Callbacks, TwoButtonsDialogFragment.TwoButtonsDialogCallbacks {
  /**
   * Bundle keys for the selected tab and for the two fragment references, written in
   * onSaveInstanceState and read back in onCreate.
   */
  private static final String SAVE_STATE_CURRENT_TAB = "SAVE_STATE_CURRENT_TAB";
  private static final String SAVE_STATE_FRAGMENT_DISCOVER = "SAVE_STATE_FRAGMENT_DISCOVER";
  private static final String SAVE_STATE_FRAGMENT_MERCHANT = "SAVE_STATE_FRAGMENT_MERCHANT";

  /** List of tab elements, should follow the same position than the one in the indicator. */
  public enum DiscoverTab {
    /**
     * Each constant carries its indicator position, and these equal the ordinals, so the ordinal
     * saved in onSaveInstanceState maps back through getFromInt to the same tab.
     */
    DISCOVER(0),
    MERCHANT(1);

    private int mPosition;

    DiscoverTab(int position) {
      mPosition = position;
    }

    /**
     * Searches the constants by position; a position that no constant has returns null.
     */
    public static DiscoverTab getFromInt(int position) {
      for (DiscoverTab discoverTab : DiscoverTab.values()) {
        if (position == discoverTab.mPosition) {
          return discoverTab;
        }
      }
      return null;
    }
  }

  /**
   * Tab shown on first creation; onCreate replaces it from saved state on recreation, and showTab
   * updates it on each switch.
   */
  private DiscoverTab currentTab = DiscoverTab.DISCOVER;
  private PaymentPaylibDiscoverFragment discoverFragment;
  private PaymentPaylibMerchantFragment merchantFragment;

  private TabViewIndicator tabIndicator;
  /**
   * Starts as the wallet from the launching intent and is replaced by the data of each ok check
   * before being forwarded to the enroll activity.
   */
  private CaracteristiquesPaylibEntity wallet;

  /**
   * Starts from the launching extra, which defaults to false; after an ok check it is true only
   * when the reason was new_wallet.
   */
  private boolean newWallet = false;

  /**
   * Position 0 selects the discover tab and every other position selects the merchant tab; for
   * example, position 1 hides the discover fragment and shows the merchant one.
   */
  private void showTab(int position) {
    if (position == 0) {
      currentTab = DiscoverTab.DISCOVER;
      hideFragment(merchantFragment);
      showFragment(discoverFragment);
    } else {
      currentTab = DiscoverTab.MERCHANT;
      hideFragment(discoverFragment);
      showFragment(merchantFragment);
    }
  }

  @Override
  public void onTabSelected(int position) {
    showTab(position);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_top_tabview_layout_with_drawer;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Either value may be absent from the intent, which gives a null wallet and a false flag.
    wallet = (CaracteristiquesPaylibEntity) getIntent().getSerializableExtra("STRING_PEPS_WALLET");
    newWallet = getIntent().getBooleanExtra("STRING_NEW_WALLET", false);
    if (savedInstanceState != null) {
      // Without the tab key the discover tab is used, the same as on first creation.
      if (savedInstanceState.containsKey(SAVE_STATE_CURRENT_TAB)) {
        currentTab = DiscoverTab.getFromInt(savedInstanceState.getInt(SAVE_STATE_CURRENT_TAB));
      } else {
        currentTab = DiscoverTab.DISCOVER;
      }
    }
    // On recreation the fragment manager has already re-added both fragments, so they are looked
    // up through their saved references; building and adding new ones here would stack duplicates.
    if (savedInstanceState != null) {
      this.discoverFragment =
              (PaymentPaylibDiscoverFragment)
                      getSupportFragmentManager()
                              .getFragment(savedInstanceState, SAVE_STATE_FRAGMENT_DISCOVER);
      this.merchantFragment =
              (PaymentPaylibMerchantFragment)
                      getSupportFragmentManager()
                              .getFragment(savedInstanceState, SAVE_STATE_FRAGMENT_MERCHANT);

    } else {
      this.discoverFragment = new PaymentPaylibDiscoverFragment();
      this.merchantFragment = new PaymentPaylibMerchantFragment();
      // Both fragments share one arguments bundle holding the wallet and the flag.
      Bundle arguments = new Bundle();
      arguments.putSerializable("STRING_PEPS_WALLET", wallet);
      arguments.putBoolean("STRING_NEW_WALLET", newWallet);
      this.discoverFragment.setArguments(arguments);
      this.merchantFragment.setArguments(arguments);
      // Both fragments are added, then showTab below hides the one that is not selected.
      addFragment(discoverFragment, false);
      addFragment(merchantFragment, false);
    }
    // Must run after the fragment fields are set, since it hides and shows them.
    showTab(currentTab.mPosition);
    // The indicator gets the same position, so its highlighted tab matches the visible fragment.
    setupTabs();
    setTitle(getString(R.string.payment_paylib_discover_fragment_title));
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // The ordinal equals mPosition for both tabs, so onCreate restores the same tab.
    outState.putInt(SAVE_STATE_CURRENT_TAB, currentTab.ordinal());
    getSupportFragmentManager()
            .putFragment(outState, SAVE_STATE_FRAGMENT_DISCOVER, discoverFragment);
    getSupportFragmentManager()
            .putFragment(outState, SAVE_STATE_FRAGMENT_MERCHANT, merchantFragment);
  }

  private void openEnrollActivity() {
    Intent intent = new Intent(this, PaymentPaylibEnrollActivity.class);
    // Forwards this activity's own extras. The wallet and new-wallet flag from the latest check
    // replace any values given at launch.
    Bundle arguments = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
    arguments.putSerializable("STRING_PEPS_WALLET", wallet);
    arguments.putBoolean("STRING_NEW_WALLET", newWallet);
    intent.putExtras(arguments);
    startActivity(intent);
  }

  private void checkWalletStatus() {
    // Every outcome below hides this dialog again: the ok branch before it returns, the error
    // branches at the end, and the exception callback.
    showLoadingDialog();
    new CaracteristiquesPaylibService(
            new ServiceListener() {
              @Override
              public void onServiceFinishWithSuccess(AbstractService request, Object responseObject) {
                if (responseObject instanceof CaracteristiquesPaylibResponse) {
                  CaracteristiquesPaylibResponse response = (CaracteristiquesPaylibResponse) responseObject;
                  // A response whose status is not ok falls through to the error checks below.
                  if ("ok".equals(response.getCommun().getStatut())) {
                    wallet = response.getDonnees();
                    newWallet =
                            "new_wallet".equals(response.getCommun().getRaison());
                    // With a null wallet or an empty card list nothing opens, and only the loading
                    // dialog is hidden.
                    if (wallet != null && wallet.getCartes().size() > 0)
                      openEnrollActivity();
                    hideLoadingDialog();
                    return;
                  }
                }
                // The no-card error gets an information dialog with a contact button.
                if (responseObject instanceof ErrCaracteristiquesPepsNoCard) {
                  DialogFragmentBuilder.buildOkDialog(
                          getString(R.string.payment_paylib_discover_activate_information_title),
                          getString(
                                  R.string
                                          .payment_paylib_discover_activate_information_no_card_text),
                          R.string.payment_paylib_discover_activate_information_contact_button,
                          0,
                          0,
                          DialogFragmentBuilder.STYLE_INFO,
                          true,
                          true)
                          .show(
                                  getSupportFragmentManager(),
                                  PaymentPaylibDiscoverActivity.class.getName());
                } else if (responseObject instanceof ErrCaracteristiquesPepsWalletSuspended) {
                  // The suspended-wallet error gets an alert dialog with a contact button and a
                  // call button.
                  DialogFragmentBuilder.buildTwoButtonsDialog(
                          getString(R.string.payment_paylib_discover_activate_information_title),
                          getString(
                                  R.string
                                          .payment_paylib_discover_activate_information_suspended_wallet_message),
                          R.string
                                  .payment_paylib_discover_activate_information_suspended_wallet_contact_button,
                          R.string
                                  .payment_paylib_discover_activate_information_suspended_wallet_call_button,
                          1,
                          2,
                          0,
                          R.drawable.ic_warning,
                          DialogFragmentBuilder.STYLE_ALERT,
                          true)
                          .show(
                                  getSupportFragmentManager(),
                                  PaymentPaylibDiscoverActivity.class.getName());
                }
                hideLoadingDialog();
              }

              // A failed request only hides the loading dialog; the user stays on the current tab
              // and sees no message.
              @Override
              public void onServiceFinishWithException(AbstractService request, Exception exception) {
                hideLoadingDialog();
              }
            },
            false)
            .commit();
  }

  /**
   * Two titles, one for each DiscoverTab constant, in position order.
   */
  private void setupTabs() {
    String[] titles = {
      getString(R.string.payment_paylib_home_fragment_indicator_1),
      getString(R.string.payment_paylib_home_fragment_indicator_2)
    };
    // Registering this activity as the listener sends indicator taps to onTabSelected.
    tabIndicator = (TabViewIndicator) findViewById(R.id.activity_tabviewindicator);
    tabIndicator.setTabs(currentTab.mPosition, titles);
    tabIndicator.setCallbacks(this);
  }

  /**
   * Activation requests from both fragments run the same wallet check.
   */
  @Override
  public void onPaylibActivateRequest() {
    checkWalletStatus();
  }

  @Override
  public void onPaylibActivateRequestMerchant() {
    checkWalletStatus();
  }

  /**
   * Closing a dialog with its cross does nothing here.
   */
  @Override
  public void onCrossClicked(int dialogType) {}

  /**
   * After the base handling, any OK confirmation opens the mail screen.
   */
  @Override
  public void onOk(int dialogType) {
    super.onOk(dialogType);
    openMessagerie();
  }

  private void openMessagerie() {
    startActivity(new Intent(this, MailActivity.class));
  }

  /**
   * Code 1 opens the mail screen and code 2 opens the phone app on a fixed number; any other code
   * is ignored.
   */
  @Override
  public void onButtonAction(int dialogType) {
    switch (dialogType) {
      case 1:
        openMessagerie();
        break;
      case 2:
        IntentShareHelper.openPhoneApp(PaymentPaylibDiscoverActivity.this, "+33100000000");
        break;
      default:
        break;
    }
  }
}
