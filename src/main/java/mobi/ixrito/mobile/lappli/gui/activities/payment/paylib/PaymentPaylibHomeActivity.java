/*
 * Shows the paylib home once the wallet is known. On first creation it requests the wallet
 * characteristics with this activity as listener; on success it builds the operations, merchants
 * and settings fragments, adds them all, shows the current tab and wires the indicator. On
 * recreation those fragments come back from the saved state, but only if they had been created
 * before the state was saved. Settings callbacks open PaymentPaylibSettingsActivity in card,
 * password or deactivation mode. A successful password reset returns through onActivityResult and
 * appears as a dialog on the next onResume.
 */
package mobi.ixrito.mobile.lappli.gui.activities.payment.paylib;

import android.content.Intent;
import android.os.Bundle;

import bfi.lib.rest.service.AbstractService;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractMenuSgActivity;
import mobi.ixrito.mobile.lappli.gui.customs.TabViewIndicator;
import mobi.ixrito.mobile.lappli.gui.fragments.payment.PaymentPaylibMerchantFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.payment.PaymentPaylibSettingsFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.securityPass.operations.PassSecurityOperationsFragment;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.caracteristiquesPaylib.CaracteristiquesPaylibEntity;

import mobi.ixrito.mobile.lappli.builders.DialogFragmentBuilder;

import mobi.ixrito.mobile.lappli.services.sasmobile.payment.caracteristiquesPaylib.CaracteristiquesPaylibResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.caracteristiquesPaylib.CaracteristiquesPaylibService;

/** Paylib home activity. Fragment to confirm activation or present paylib */
public class PaymentPaylibHomeActivity extends AbstractMenuSgActivity
        implements TabViewIndicator.OnTabSelectedListener,
        PaymentPaylibSettingsFragment.Callbacks,
        PaymentPaylibMerchantFragment.Callbacks {
  /**
   * Bundle keys for the tab and the three fragment references; the presence of the operations key
   * also shows that the fragments exist.
   */
  private static final String SAVE_STATE_CURRENT_TAB = "SAVE_STATE_CURRENT_TAB";
  private static final String SAVE_STATE_FRAGMENT_MERCHANT = "SAVE_STATE_FRAGMENT_MERCHANT";
  private static final String SAVE_STATE_FRAGMENT_SETTINGS = "SAVE_STATE_FRAGMENT_SETTINGS";
  private static final String SAVE_STATE_FRAGMENT_OPERATIONS = "SAVE_STATE_FRAGMENT_OPERATIONS";

  /** List of tab elements, should follow the same position than the one in the indicator. */
  public enum HomeTab {
    /**
     * Positions equal ordinals, so the saved ordinal restores through getFromInt.
     */
    OPERATIONS(0),
    MERCHANTS(1),
    SETTINGS(2);

    private int mPosition;

    HomeTab(int position) {
      mPosition = position;
    }

    /**
     * Returns null for a position that no constant has.
     */
    public static HomeTab getFromInt(int position) {
      for (HomeTab homeTab : HomeTab.values()) {
        if (position == homeTab.mPosition) {
          return homeTab;
        }
      }
      return null;
    }
  }

  /**
   * OPERATIONS until a saved tab replaces it or showTab switches.
   */
  private HomeTab currentTab = HomeTab.OPERATIONS;
  /**
   * These three fragments stay null until the wallet request succeeds or saved state restores
   * them.
   */
  private PassSecurityOperationsFragment operationsFragment;
  private PaymentPaylibMerchantFragment merchantFragment;
  private PaymentPaylibSettingsFragment settingsFragment;

  private TabViewIndicator tabIndicator;
  private CaracteristiquesPaylibEntity wallet;
  /**
   * Message for a successful password reset; onActivityResult sets it and onResume clears it once
   * shown.
   */
  private String pendingMessage;
  /**
   * Dialog code passed along with the pending message; it shares its name with the
   * onActivityResult parameter, so that method writes it through this.
   */
  private int requestCode;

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
    if (savedInstanceState != null) {
      if (savedInstanceState.containsKey(SAVE_STATE_CURRENT_TAB)) {
        currentTab = HomeTab.getFromInt(savedInstanceState.getInt(SAVE_STATE_CURRENT_TAB));
      } else {
        currentTab = HomeTab.OPERATIONS;
      }
    }
    // The fragment keys are written only once operationsFragment exists, so an activity recreated
    // before the wallet response arrived takes the else branch and requests again.
    if (savedInstanceState != null
            && savedInstanceState.containsKey(SAVE_STATE_FRAGMENT_OPERATIONS)) {
      operationsFragment =
              (PassSecurityOperationsFragment)
                      getSupportFragmentManager()
                              .getFragment(savedInstanceState, SAVE_STATE_FRAGMENT_OPERATIONS);
      merchantFragment =
              (PaymentPaylibMerchantFragment)
                      getSupportFragmentManager()
                              .getFragment(savedInstanceState, SAVE_STATE_FRAGMENT_MERCHANT);
      settingsFragment =
              (PaymentPaylibSettingsFragment)
                      getSupportFragmentManager()
                              .getFragment(savedInstanceState, SAVE_STATE_FRAGMENT_SETTINGS);
      showTab(currentTab.mPosition);
      setupTabs();
    } else {
      // Both listener callbacks hide this dialog.
      showLoadingDialog();
      new CaracteristiquesPaylibService(this, false).commit();
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    // The tab is saved even when no fragments exist yet.
    outState.putInt(SAVE_STATE_CURRENT_TAB, currentTab.ordinal());
    // Null until the wallet request has succeeded; the three fragments are created together, so
    // one check covers all of them.
    if (operationsFragment != null) {
      getSupportFragmentManager()
              .putFragment(outState, SAVE_STATE_FRAGMENT_OPERATIONS, operationsFragment);
      getSupportFragmentManager()
              .putFragment(outState, SAVE_STATE_FRAGMENT_MERCHANT, merchantFragment);
      getSupportFragmentManager().putFragment(outState, SAVE_STATE_FRAGMENT_SETTINGS, settingsFragment);
    }
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onServiceFinishWithSuccess(AbstractService request, Object responseObject) {
    // Any other response object builds nothing, leaving the screen without tabs; only the loading
    // dialog goes away.
    if (responseObject instanceof CaracteristiquesPaylibResponse) {
      CaracteristiquesPaylibResponse response = (CaracteristiquesPaylibResponse) responseObject;
      wallet = response.getDonnees();
      // Merchants and settings each get their own bundle holding the same wallet, while operations
      // gets only the PAYLIB type.
      Bundle bundleMerchant = new Bundle();
      bundleMerchant.putSerializable("STRING_PEPS_WALLET", wallet);
      merchantFragment = new PaymentPaylibMerchantFragment();
      merchantFragment.setArguments(bundleMerchant);

      Bundle bundleSettings = new Bundle();
      bundleSettings.putSerializable("STRING_PEPS_WALLET", wallet);
      settingsFragment = new PaymentPaylibSettingsFragment();
      settingsFragment.setArguments(bundleSettings);

      Bundle bundleOperation = new Bundle();
      bundleOperation.putSerializable(
              "ARG_OPERATION_TYPE",
              PassSecurityOperationsFragment.OperationType.PAYLIB);
      operationsFragment = new PassSecurityOperationsFragment();
      operationsFragment.setArguments(bundleOperation);

      // All three fragments are added, then showTab hides the ones that are not selected.
      addFragment(operationsFragment, false);
      addFragment(merchantFragment, false);
      addFragment(settingsFragment, false);
      showTab(currentTab.mPosition);
      setupTabs();
    }
    hideLoadingDialog();
  }

  @Override
  public void onServiceFinishWithException(AbstractService request, Exception exception) {
    hideLoadingDialog();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // 101 is the code used by onReinitPassword, and the settings activity sets RESULT_OK when the
    // reset is validated. The message is shown in onResume, which runs after this callback.
    if (requestCode == 101 && resultCode == RESULT_OK) {
      pendingMessage = getString(R.string.payment_paylib_settings_fragment_password_success);
      this.requestCode = requestCode;
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onOk(int dialogType) {
    super.onOk(dialogType);
  }

  /**
   * Position 0 shows operations and position 1 shows merchants, hiding the other two fragments;
   * any other position changes nothing.
   */
  private void showTab(int position) {
    if (position == 0) {
      currentTab = HomeTab.OPERATIONS;
      hideFragment(settingsFragment);
      hideFragment(merchantFragment);
      showFragment(operationsFragment);
    } else if (position == 1) {
      currentTab = HomeTab.MERCHANTS;
      hideFragment(settingsFragment);
      hideFragment(operationsFragment);
      showFragment(merchantFragment);
    }
  }

  /**
   * Two titles, for positions 0 and 1.
   */
  private void setupTabs() {
    String[] titles = {
            getString(R.string.payment_paylib_settings_fragment_indicator_1),
            getString(R.string.payment_paylib_settings_fragment_indicator_2)
    };
    tabIndicator = (TabViewIndicator) findViewById(R.id.activity_tabviewindicator);
    tabIndicator.setTabs(currentTab.mPosition, titles);
    tabIndicator.setCallbacks(this);
  }

  @Override
  public void onCrossClicked(int dialogType) {}

  @Override
  public void onReinitPassword() {
    // onActivityResult matches the result against this code, 101.
    startActivityForResult(
            PaymentPaylibSettingsActivity.createPasswordIntent(), 101);
  }

  @Override
  public void onCardRequest(CaracteristiquesPaylibEntity wallet) {
    // Opens the settings activity on the card choice screen with the given wallet.
    Intent intent = new Intent(this, PaymentPaylibSettingsActivity.class);
    Bundle bundle = new Bundle();
    bundle.putSerializable("STRING_PEPS_WALLET", wallet);
    intent.putExtras(bundle);
    intent.putExtra(
            PaymentPaylibSettingsActivity.FRAGMENT_NAME,
            PaymentPaylibSettingsActivity.SettingsFragmentType.FRAGMENT_CARD.name());
    startActivity(intent);
  }

  @Override
  public void onDisableWallet() {
    Intent intent = new Intent(this, PaymentPaylibSettingsActivity.class);
    // Forwards this activity's launching extras, when there are any, along with the deactivation
    // mode.
    Bundle bundle = getIntent() != null ? getIntent().getExtras() : null;
    if (bundle != null) intent.putExtras(bundle);
    intent.putExtra(
            PaymentPaylibSettingsActivity.FRAGMENT_NAME,
            PaymentPaylibSettingsActivity.SettingsFragmentType.FRAGMENT_DESACTIVATE.name());
    startActivity(intent);
  }

  @Override
  public void onHowToRequest(CaracteristiquesPaylibEntity wallet) {
    // Only the wallet is passed, so the discover activity reads its new-wallet flag as false.
    Intent intent = new Intent(this, PaymentPaylibDiscoverActivity.class);
    Bundle bundle = new Bundle();
    bundle.putSerializable("STRING_PEPS_WALLET", wallet);
    intent.putExtras(bundle);
    startActivity(intent);
  }

  @Override
  protected void onResume() {
    // Shows the pending password message once and clears it so that later resumes do not repeat
    // it.
    if (pendingMessage != null) {
      DialogFragmentBuilder.buildOkInfoDialog(null, pendingMessage, requestCode)
              .show(getSupportFragmentManager(), "dialog_fragment_paylib_settings_confirm");
      pendingMessage = null;
    }
    super.onResume();
  }

  /**
   * Activation requests from the merchant tab do nothing here.
   */
  @Override
  public void onPaylibActivateRequestMerchant() {
  }
}
