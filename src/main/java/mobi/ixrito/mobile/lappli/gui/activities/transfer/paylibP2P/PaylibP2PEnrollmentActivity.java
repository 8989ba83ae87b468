/*
 * Walks the user through Paylib P2P enrollment in one container, with onCreate choosing the first
 * step from intent flags: either the phone-info step or the basic-info step. The basic-info step
 * hands back a login, phone number and card through goToEnrollmentPhoneInfo, which keeps them in
 * fields and sends a wallet login update; an "ok" status then adds the phone-info step. That step
 * calls finishEnrollment, which sends the enrollment request built from the kept fields. An "ok"
 * status either returns RESULT_OK to the caller or opens the payment home. Each request shows the
 * loading dialog first, and every service outcome hides it.
 */
package mobi.ixrito.mobile.lappli.gui.activities.transfer.paylibP2P;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;


import bfi.lib.rest.service.AbstractService;


import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.payment.DeviceStateChecker;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.caracteristiquesPaylib.CaracteristiquesPaylibResponse;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractMenuSgActivity;
import mobi.ixrito.mobile.lappli.gui.activities.payment.PaymentHomeActivity;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.PopupV2DialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.payment.PaymentHomeFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.payment.PaymentPscDiscoverFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer.paylibP2P.PaylibP2PEnrollmentBasicInfosFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer.paylibP2P.PaylibP2PEnrollmentCompleteFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer.paylibP2P.PaylibP2PEnrollmentPhoneInfoFragment;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.caracteristiquesPaylib.CaracteristiquesPaylibEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.entities.P2PAccount;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.entities.PepsCarte;


import mobi.ixrito.mobile.lappli.gui.activities.mail.MailActivity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.paylibp2p.enrollment.PaylibP2PEnrollmentResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.paylibp2p.enrollment.PaylibP2PEnrollmentService;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.creationWallet.WalletResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.updateWallet.UpdateWalletService;

public class PaylibP2PEnrollmentActivity extends AbstractMenuSgActivity
      implements PaylibP2PEnrollmentBasicInfosFragment.Callback,
      PaylibP2PEnrollmentPhoneInfoFragment.Callback,
      PaylibP2PEnrollmentCompleteFragment.Callback,
      PopupV2DialogFragment.TwoButtonsDialogCallbacksV2,
      PaymentPscDiscoverFragment.PaymentPscDiscoverCallBacks {

   /**
    * Set from finishEnrollment's state; it picks enrollment mode A over E and is forwarded to the
    * payment home.
    */
   private boolean launchAnnuaireEnrollment;
   /**
    * Read from the intent even on recreation, so that after a success the activity knows whether
    * to hand a result back or open the payment home.
    */
   private boolean calledDuringPaylibP2POperation;
   /**
    * login, phoneNumber and pepsCard are filled only by goToEnrollmentPhoneInfo. When the activity
    * starts on the phone step they stay null, and finishEnrollment may take the login from the
    * wallet instead.
    */
   private String login = null;
   private String phoneNumber = null;
   private PepsCarte pepsCard = null;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      // Without extras nothing is read and no step is added.
      if (getIntent().getExtras() != null) {
         boolean vadOk = getIntent().getBooleanExtra("EXTRA_KEY_VAD_OK", false);
         calledDuringPaylibP2POperation = getIntent().getBooleanExtra(
               "EXTRA_KEY_CALLED_DURING_PAYLIB_P2P_OPERATION", false);

         // A recreated activity keeps its restored step.
         if (savedInstanceState != null) {
            return;
         }

         // The annuaire flag wins over vadOk. Both open the phone step and differ only in the
         // first and last newInstance flags; with neither flag, the basic-info step opens.
         if (getIntent().getBooleanExtra("EXTRA_KEY_LAUNCH_ANNUAIRE_ENROLLMENT", false)) {
            replaceMainFragment(PaylibP2PEnrollmentPhoneInfoFragment.newInstance(false,
               calledDuringPaylibP2POperation, (Class) getIntent().getSerializableExtra(
                  "EXTRA_KEY_CLASS_ORIGIN"), true), false, false);
         } else if (vadOk) {
            replaceMainFragment(PaylibP2PEnrollmentPhoneInfoFragment.newInstance(
               true, calledDuringPaylibP2POperation, (Class) getIntent().getSerializableExtra(
                  "EXTRA_KEY_CLASS_ORIGIN"), false), false, false);
         } else {
            replaceMainFragment(new PaylibP2PEnrollmentBasicInfosFragment(), false, false);
         }
      }
   }

   @Override
   protected int getLayoutId() {
      return R.layout.activity_top_tabview_layout_with_drawer;
   }

   @Override
   public void onServiceFinishWithSuccess(AbstractService data, Object result) {
      // Each branch needs the matching service and response type. Any status other than "ok" keeps
      // the current step, and only the loading dialog is dismissed.
      if (data instanceof UpdateWalletService && result instanceof WalletResponse) {
         if (((WalletResponse) result).getCommun().getStatut().equals("ok")) {
            // The phone step is added on top rather than replacing the basic-info step.
            addFragment(PaylibP2PEnrollmentPhoneInfoFragment.newInstance(false,
               calledDuringPaylibP2POperation, (Class) getIntent().getSerializableExtra(
                  "EXTRA_KEY_CLASS_ORIGIN"), false), true);
         }
      } else if (data instanceof PaylibP2PEnrollmentService && result instanceof PaylibP2PEnrollmentResponse) {
         if (((PaylibP2PEnrollmentResponse) result).getCommun().getStatut().equals("ok")) {
            // When opened during a P2P operation, the caller gets RESULT_OK and this screen closes
            // with the slide transitions. Otherwise the payment home opens and this activity stays
            // in the stack.
            if (calledDuringPaylibP2POperation) {
               setResult(RESULT_OK);
               overridePendingTransition(R.anim.slide_up, R.anim.fade_out);
               finish();
               overridePendingTransition(R.anim.slide_down, R.anim.fade_out);
            } else {
               openPaymentHome();
            }
         }
      }
      hideLoadingDialog();
   }

   @Override
   public void onServiceFinishWithException(AbstractService data, Exception exception) {
      hideLoadingDialog();
   }

   @Override
   public void onPopupV2ButtonPressed(String popupInstanceId, int popupButtonIndex) {

   }

   @Override
   public void onNotMyPhoneClicked() {
      // The secure phone number is declared through the adviser: a new message to them.
      startActivity(new Intent(this, MailActivity.class).putExtra(MailActivity.EXTRA_KEY_LAUNCH_NEW_MAIL_SUBSECTION, true));
   }

   @Override
   public void discoverPsc() {
      // A click tag is recorded before the discover screen replaces the current step.
      StatisticHelper.generateClickActionTag(NavigationSectionEnum.TRANSFER.getStatisticLevel2Index(), getString(R.string.tag_commander_click_event_discover_psc));
      replaceMainFragment(new PaymentPscDiscoverFragment(), false);

   }

   public static Intent createIntent(Context ctx, Boolean calledDuringPaylibP2POperation, Boolean vadOk,
                                     boolean launchAnnuaireEnrollment, Class classOrigin) {
      // Builds the intent that onCreate reads; classOrigin is passed on to the phone step's
      // newInstance.
      Intent i = new Intent(ctx, PaylibP2PEnrollmentActivity.class);
      i.putExtra("EXTRA_KEY_CALLED_DURING_PAYLIB_P2P_OPERATION", calledDuringPaylibP2POperation);
      i.putExtra("EXTRA_KEY_LAUNCH_ANNUAIRE_ENROLLMENT", launchAnnuaireEnrollment);
      i.putExtra("EXTRA_KEY_VAD_OK", vadOk);
      i.putExtra("EXTRA_KEY_CLASS_ORIGIN", classOrigin);
      return i;
   }

   @Override
   public void finishEnrollment(P2PAccount psc, String phoneNumber, boolean enrollementState,
                                CaracteristiquesPaylibResponse paylibCaracteristiquesPaylibResponse) {
      showLoadingDialog();
      launchAnnuaireEnrollment = enrollementState;
      // A login kept from the basic-info step takes precedence. Only when it is null is the wallet
      // login read, which needs a non-null response object; missing data, wallet or login leaves
      // it null.
      if (login == null) {
         CaracteristiquesPaylibEntity entity = paylibCaracteristiquesPaylibResponse.getDonnees();
         if (entity != null && entity.getWallet() != null && entity.getWallet().getLogin() != null) {
            login = entity.getWallet().getLogin();
         }
      }
      // Two phone numbers go out: the field from the basic-info step and the parameter from the
      // phone step.
      new PaylibP2PEnrollmentService(this, login, this.phoneNumber, pepsCard,
         psc.getIdPrestatech(), phoneNumber,
         launchAnnuaireEnrollment ? PaylibP2PEnrollmentService.EnrollmentMode.A : PaylibP2PEnrollmentService.EnrollmentMode.E).commit();
   }

   @Override
   public void goToEnrollmentPhoneInfo(String login, String phoneNumber,
                                       PepsCarte pepsCard) {
      showLoadingDialog();
      // The values are kept before the request so that finishEnrollment can reuse them after the
      // wallet update succeeds.
      this.login = login;
      this.phoneNumber = phoneNumber;
      this.pepsCard = pepsCard;

      UpdateWalletService request = new UpdateWalletService(this);
      request.updateLogin(login);
      request.commit();
   }

   @Override
   public void onRedirectToAppHce() {
      DeviceStateChecker.openAppHce(getApplicationContext());
   }

   @Override
   public void goToPaylibP2PHome() {
      Intent intent = new Intent(PaylibP2PEnrollmentActivity.this, PaylibP2PHomeActivity.class);
      startActivity(intent);
      // Finishing removes the enrollment flow from the back stack once the destination has
      // started.
      finish();
   }

   @Override
   public void goToPaymentHome() {
      Intent intent = new Intent(PaylibP2PEnrollmentActivity.this, PaymentHomeActivity.class);
      startActivity(intent);
      finish();
   }

   private void openPaymentHome() {
      // The extras go both to a new PaymentHomeFragment that is never attached, through its
      // onActivityResult, and to the started PaymentHomeActivity. Unlike goToPaymentHome, this
      // path does not finish the activity.
      Fragment fragment = new PaymentHomeFragment();
      Intent i = new Intent(PaylibP2PEnrollmentActivity.this, PaymentHomeActivity.class);
      i.putExtra("EXTRA_KEY_SHOW_STRIP_MESSAGE", true);
      i.putExtra("EXTRA_KEY_LAUNCH_ANNUAIRE_ENROLLMENT", launchAnnuaireEnrollment);
      fragment.onActivityResult(0, RESULT_OK, i);
      startActivity(i);
   }

}
