/*
 * Runs paylib enrollment as a chain of fragments in one container. Identification comes first,
 * then card choice, then a success page whose callbacks open the payment home or the main screen
 * and finish this activity. On first creation it also commits a URL-list request, and its
 * callbacks do nothing with the outcome. The card choice fragment is kept in a field so that a
 * confirming dialog's positive action can call back into it.
 */
package mobi.ixrito.mobile.lappli.gui.activities.payment.paylib;

import android.content.Intent;
import android.os.Bundle;

import mobi.ixrito.mobile.lappli.payment.DeviceStateChecker;

import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.service.AbstractService;

import mobi.ixrito.mobile.lappli.services.sasmobile.sbmMob.mob.SbmUrlsService;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractMenuSgActivity;
import mobi.ixrito.mobile.lappli.gui.activities.payment.PaymentHomeActivity;
import mobi.ixrito.mobile.lappli.gui.fragments.payment.PaymentPaylibCardChoiceFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.payment.PaymentPaylibEnrollSuccessFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.payment.PaymentPaylibIdentFragment;
import mobi.ixrito.mobile.lappli.MainActivity;

/** Paylib enroll activity. Fragment to confirm activation or present paylib */
public class PaymentPaylibEnrollActivity extends AbstractMenuSgActivity
    implements PaymentPaylibCardChoiceFragment.Callbacks,
        PaymentPaylibIdentFragment.Callbacks,
        PaymentPaylibEnrollSuccessFragment.Callbacks {
  /**
   * Set when card choice is requested; after recreation it starts null until onPositiveAction
   * finds the restored instance.
   */
  private PaymentPaylibCardChoiceFragment cardChoiceFragment;

  /**
   * Both listener callbacks are empty, so neither the response nor a failure is acted on here.
   */
  private void startRegistration() {
    new SbmUrlsService(
            new ServiceListener() {
              @Override
              public void onServiceFinishWithSuccess(
                  AbstractService request, Object responseObject) {}

              @Override
              public void onServiceFinishWithException(
                  AbstractService request, Exception exception) {}
            })
        .commit();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_base_layout_with_drawer;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Only on first creation; after recreation the fragment manager restores the shown fragment
    // and the request is not sent again.
    if (savedInstanceState == null) {
      // The URL list is asked for here; the pages that need an address ask for it themselves.
      startRegistration();
      replaceMainFragment(new PaymentPaylibIdentFragment(), false);
    }
  }

  @Override
  public void onPaylibPayment() {
    startActivity(new Intent(this, PaymentHomeActivity.class));
    // Finishing here keeps back from returning into the completed enrollment.
    finish();
  }

  @Override
  public void onPaylibHome() {
    startActivity(new Intent(this, MainActivity.class));
    finish();
  }

  @Override
  public void onPaylibCardChoiceRequest(String ident, String password) {
    this.cardChoiceFragment = new PaymentPaylibCardChoiceFragment();
    // Starts from the launching extras, which carry the wallet from the discover activity, and
    // adds the identifier and password entered on the identification page.
    Bundle bundle = getIntent().getExtras();
    bundle.putString("STRING_IDENT", ident);
    bundle.putString("STRING_PASSWORD", password);
    this.cardChoiceFragment.setArguments(bundle);
    replaceMainFragment(cardChoiceFragment, true);
  }

  @Override
  public void onPaylibEndCardChoice() {
    replaceMainFragment(new PaymentPaylibEnrollSuccessFragment(), true);
  }

  @Override
  public void onPaylibEndCardChoiceOnSettings() {
    // Nothing, only affect settings activity
  }

  @Override
  public void onPaylibPsc() {
    DeviceStateChecker.openAppHce(getApplicationContext());
  }

  @Override
  public void onCrossClicked(int dialogType) {}

  @Override
  public void onPositiveAction(int dialogType) {
    if (cardChoiceFragment == null) {
      // After recreation the fragment manager restored the card choice fragment
      for (Object fragment : getSupportFragmentManager().getFragments()) {
        if (fragment instanceof PaymentPaylibCardChoiceFragment) {
          cardChoiceFragment = (PaymentPaylibCardChoiceFragment) fragment;
        }
      }
    }
    cardChoiceFragment.onCardChoiceConfirmed();
  }

  @Override
  public void onNegativeAction(int dialogType) {}
}
