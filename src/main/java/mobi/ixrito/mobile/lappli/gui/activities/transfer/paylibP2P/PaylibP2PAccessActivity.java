/*
 * Hosts the transfer section behind the Paylib P2P entry. It shows either the transfer home or,
 * when the launching intent names a transfer type, the matching form directly, and swaps forms
 * into the main container as callbacks fire. Form callbacks hand their filled wrapper to
 * TransferActionActivity with a type and a NEW_VALIDATION action. P2P, add-beneficiary and
 * international actions are first gated on the security pass being enrolled; when it is not, a
 * two-button dialog offers activation, and its choice comes back through onButtonAction or onOk,
 * which open the security pass home. The add-beneficiary screen is started for a result so that a
 * completed add can drop cached account lists.
 */
package mobi.ixrito.mobile.lappli.gui.activities.transfer.paylibP2P;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.builders.DialogFragmentBuilder;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractHelpContextualMenuSgActivity;
import mobi.ixrito.mobile.lappli.gui.activities.payment.PaymentHomeActivity;
import mobi.ixrito.mobile.lappli.gui.activities.securityPass.SecurityPassHomeActivity;
import mobi.ixrito.mobile.lappli.gui.activities.securityPass.SecurityPassPayActivity;
import mobi.ixrito.mobile.lappli.gui.activities.transfer.TransferActionActivity;
import mobi.ixrito.mobile.lappli.gui.activities.transfer.TransferAddBeneficiaryActivity;
import mobi.ixrito.mobile.lappli.gui.activities.transfer.TransferHistoryActivity;
import mobi.ixrito.mobile.lappli.gui.activities.transfer.TransferInternationalActivity;
import mobi.ixrito.mobile.lappli.gui.customs.CalculatorView;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.PopupButtonLinkDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.CharactButtonDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer.TransferHomeFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer._components.TransferTypeEnum;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer._components.TransferUserAction;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer.form.AbstractTransferFormFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer.form.TransferPelFormFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer.form.TransferPerFormFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer.form.TransferPonFormFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer.p2p.P2PConfirmFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer.p2p.P2PDiscoverFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer.p2p.P2PFormFragment;
import mobi.ixrito.mobile.lappli.helpers.UrlHelper;
import mobi.ixrito.mobile.lappli.helpers.UserInfoHelper;
import mobi.ixrito.mobile.lappli.models.navigation.menu.ContextualMenuEntry;
import mobi.ixrito.mobile.lappli.models.transfer.form.TransferWrapperEntry;
import mobi.ixrito.mobile.lappli.models.transfer.form.TransferWrapperP2PEntry;
import mobi.ixrito.mobile.lappli.models.transfer.form.TransferWrapperPerEntry;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.TransferInvalidCacheHelper;

/**
 * Paylib P@ccess activity class.
 */
public class PaylibP2PAccessActivity extends AbstractHelpContextualMenuSgActivity
      implements TransferHomeFragment.TransferHomeFragmentCallback,
      P2PFormFragment.P2PFormFragmentCallback, AbstractTransferFormFragment.TransferFormFragmentCallback,
      PopupButtonLinkDialogFragment.PopupButtonLinkDialogFragmentCallbacks,
      TransferPonFormFragment.TransferPonFormCallbacks, DisposableHost {

   /**
    * Built at the end of onCreate with this activity passed in; onPaylibP2PClicked only delegates
    * to its start().
    */
   private P2PAccessPresenter paylibP2PManager;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      getSupportActionBar().setDisplayHomeAsUpEnabled(false);
      getSupportActionBar().setTitle(R.string.paylib_p2p_section_title);

      // A fresh start picks the first screen. On recreation, super.onCreate has already restored
      // the fragments, so only the home-reset request below is applied.
      if (savedInstanceState == null) {
         Bundle extras = getIntent().getExtras();

         if (extras != null && extras.containsKey("EXTRA_TRANSFER_FORM_TYPE_ENUM")) {
            // Only the type and, when present, the account id and presta type are copied into the
            // form's arguments; other extras stay on the intent.
            Bundle bundle = new Bundle();
            TransferTypeEnum transferTypeEnum = (TransferTypeEnum) extras.getSerializable(
               "EXTRA_TRANSFER_FORM_TYPE_ENUM");
            bundle.putSerializable("EXTRA_TRANSFER_FORM_TYPE_ENUM", transferTypeEnum);

            if (extras.containsKey("EXTRA_TRANSFER_FORM_ACCOUNT_ID")) {
               bundle.putString("EXTRA_TRANSFER_FORM_ACCOUNT_ID",
                  extras.getString("EXTRA_TRANSFER_FORM_ACCOUNT_ID"));
            }

            if (extras.containsKey("EXTRA_TRANSFER_FORM_ACCOUNT_PRESTA_TYPE")) {
               bundle.putString("EXTRA_TRANSFER_FORM_ACCOUNT_PRESTA_TYPE",
                  extras.getString("EXTRA_TRANSFER_FORM_ACCOUNT_PRESTA_TYPE"));
            }

            Fragment fragment = null;

            // Only PON, PEL and PER have a form here. Any other type, P2P included, leaves
            // fragment null, so nothing is added before the return below.
            switch (transferTypeEnum) {
               case PON:
                  fragment = new TransferPonFormFragment();
                  break;

               case PEL:
                  fragment = new TransferPelFormFragment();
                  break;

               case PER:
                  fragment = new TransferPerFormFragment();
                  break;

               default:
                  break;
            }

            if (fragment != null) {
               fragment.setArguments(bundle);
               replaceMainFragment(fragment, false, false);
            }
            // A directly opened form has no transfer home under it.
            return;
         }
         replaceMainFragment(new TransferHomeFragment(), false, false);
      } else {
         if (getIntent().getExtras() != null) {
            Bundle b = getIntent().getExtras();
            // containsKey is checked as well because the default given to getBoolean is true, so
            // an absent key would otherwise count as a reset request.
            if (b.containsKey("EXTRA_KEY_LAUNCH_HOME_TRANSFER") &&
                  b.getBoolean("EXTRA_KEY_LAUNCH_HOME_TRANSFER", true)) {
               FragmentManager fragmentManager = getSupportFragmentManager();
               // popBackStack is asynchronous, so the entry count does not drop inside the loop
               // and one pop is queued per entry. With three entries, three pops are queued before
               // the home replaces the container.
               for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
                  fragmentManager.popBackStack();
               }
               replaceMainFragment(new TransferHomeFragment(), false, true);
            }
         }
      }
      paylibP2PManager = new P2PAccessPresenter(this);
   }

   @Override
   public void onResume() {
      super.onResume();
   }

   @Override
   public void trackStatisticForPaylibP2PButtonClicked() {
   }

   @Override
   public void goToPaylibP2PHome() {
      Intent intent = new Intent(PaylibP2PAccessActivity.this, PaylibP2PHomeActivity.class);
      // The back-page extra tells the P2P home that the transfers screen is where it returns to.
      intent.putExtra(PaylibP2PHomeActivity.EXTRA_KEY_BACK_PAGE, PaylibP2PHomeActivity.BACK_PAGE_TRANSFERS);
      startActivity(intent);
   }

   @Override
   public void onPaylibP2PClicked() {
      paylibP2PManager.start();
   }

   @Override
   public void showEnrollP2PDialog(PopupButtonLinkDialogFragment enrollDialogFragment) {
      enrollDialogFragment.show(getSupportFragmentManager(), getClass().getSimpleName());
   }

   @Override
   public void onBackPressed() {
      // Back first closes an open calculator on the P2P form and stops there. On the P2P
      // confirmation it trims the stack with popBackStackFragmentToCount(1) and then still runs
      // the normal back handling, as every other screen does.
      boolean callSuperBack = true;
      if (isFragmentResumed(P2PFormFragment.class)) {
         P2PFormFragment p2pFormFragment = getResumedFragment(P2PFormFragment.class);
         CalculatorView calculatorView = p2pFormFragment.getCalculatorView();
         if (calculatorView.getVisibility() == View.VISIBLE) {
            calculatorView.setVisibility(View.GONE);
            callSuperBack = false;
         }
      } else if (isFragmentResumed(P2PConfirmFragment.class)) {
         popBackStackFragmentToCount(1);
      }
      if (callSuperBack) {
         super.onBackPressed();
      }
   }

   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                          int[] grantResults) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);

      // Results are forwarded only to the fragment in the main container, and only while it is
      // visible; an absent or hidden fragment gets nothing.
      Fragment fragment = getSupportFragmentManager()
            .findFragmentById(R.id.activity_main_container);

      if (fragment != null && fragment.isVisible()) {
         fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
      }
   }

   @Override
   public void onHistoryTransferClicked() {
      Intent intent = new Intent(this, TransferHistoryActivity.class);
      startActivity(intent);
   }

   @Override
   public void onPermanentTransferClicked() {
      // The home's form entries build the same type argument as the direct-launch path in
      // onCreate, without the account extras, and push the form with the two-argument
      // replaceMainFragment.
      Bundle bundle = new Bundle();
      bundle.putSerializable("EXTRA_TRANSFER_FORM_TYPE_ENUM", TransferTypeEnum.PER);
      TransferPerFormFragment transferPerFormFragment = new TransferPerFormFragment();
      transferPerFormFragment.setArguments(bundle);

      replaceMainFragment(transferPerFormFragment, true);
   }

   @Override
   public void onUnitTransferClicked() {
      Bundle bundle = new Bundle();
      bundle.putSerializable("EXTRA_TRANSFER_FORM_TYPE_ENUM", TransferTypeEnum.PON);
      TransferPonFormFragment transferPonFormFragment = new TransferPonFormFragment();
      transferPonFormFragment.setArguments(bundle);

      replaceMainFragment(transferPonFormFragment, true);
   }

   @Override
   public void onPELTransferClicked() {
      Bundle bundle = new Bundle();
      bundle.putSerializable("EXTRA_TRANSFER_FORM_TYPE_ENUM", TransferTypeEnum.PEL);
      TransferPelFormFragment transferPelFormFragment = new TransferPelFormFragment();
      transferPelFormFragment.setArguments(bundle);

      replaceMainFragment(transferPelFormFragment, true);
   }

   @Override
   public void onAddRecipient() {
      // Adding a recipient needs an enrolled security pass; otherwise the activation dialog with
      // topic 1 is shown.
      if (isPassSecurityEnrolled()) {
         startAddBeneficiary();
      } else {
         showAddRecipientError(null);
      }
   }

   @Override
   public void onAddRecipientClicked() {
      // Both add-recipient callbacks go through the same enrollment gate.
      onAddRecipient();
   }

   @Override
   public void onCreatePERTransfer(TransferWrapperPerEntry perTransferData) {
      // The PER, PON, PEL and P2P callbacks use the same three action keys; only the type value
      // and the wrapper placed under the data key change.
      Bundle bundle = new Bundle();
      bundle.putSerializable("EXTRA_TRANSFER_ACTION_TYPE_ENUM", TransferTypeEnum.PER);
      bundle.putSerializable("EXTRA_TRANSFER_ACTION_USER_ACTION_ENUM",
            TransferUserAction.NEW_VALIDATION);
      bundle.putSerializable("EXTRA_TRANSFER_ACTION_DATA_WRAPPER", perTransferData);

      Intent intent = new Intent(this, TransferActionActivity.class);
      intent.putExtras(bundle);
      startActivity(intent);
   }

   @Override
   public void onCreatePONTransfer(TransferWrapperEntry transferFormData) {
      Bundle bundle = new Bundle();
      bundle.putSerializable("EXTRA_TRANSFER_ACTION_TYPE_ENUM", TransferTypeEnum.PON);
      bundle.putSerializable("EXTRA_TRANSFER_ACTION_USER_ACTION_ENUM",
            TransferUserAction.NEW_VALIDATION);
      bundle.putSerializable("EXTRA_TRANSFER_ACTION_DATA_WRAPPER", transferFormData);

      Intent intent = new Intent(this, TransferActionActivity.class);
      intent.putExtras(bundle);
      startActivity(intent);
   }

   @Override
   public void onCreatePELTransfer(TransferWrapperEntry transferFormData) {
      Bundle bundle = new Bundle();
      bundle.putSerializable("EXTRA_TRANSFER_ACTION_TYPE_ENUM", TransferTypeEnum.PEL);
      bundle.putSerializable("EXTRA_TRANSFER_ACTION_USER_ACTION_ENUM",
            TransferUserAction.NEW_VALIDATION);
      bundle.putSerializable("EXTRA_TRANSFER_ACTION_DATA_WRAPPER", transferFormData);

      Intent intent = new Intent(this, TransferActionActivity.class);
      intent.putExtras(bundle);
      startActivity(intent);
   }

   @Override
   public void onP2PTransferClicked() {
      // Without an enrolled pass, the P2P entry shows the discover screen instead of the form, and
      // no dialog is raised.
      if (isPassSecurityEnrolled()) {
         showP2PForm();
      } else {
         showP2PDiscover(null);
      }
   }

   /** The transaction is validated on the security pass screen. */
   public void onValidateP2PTransfer(String encryptedId) {
      startActivity(new Intent(this, SecurityPassPayActivity.class)
            .putExtra(SecurityPassPayActivity.EXTRA_TRANSACTION_ID, encryptedId)
            .putExtra("ARG_IS_P2P_TRANSACTION", true));
   }

   @Override
   public void onValidateP2PForm(TransferWrapperP2PEntry p2pFormData) {
      Bundle bundle = new Bundle();
      bundle.putSerializable("EXTRA_TRANSFER_ACTION_TYPE_ENUM", TransferTypeEnum.P2P);
      bundle.putSerializable("EXTRA_TRANSFER_ACTION_USER_ACTION_ENUM",
            TransferUserAction.NEW_VALIDATION);
      bundle.putSerializable("EXTRA_TRANSFER_ACTION_DATA_WRAPPER", p2pFormData);

      Intent intent = new Intent(this, TransferActionActivity.class);
      intent.putExtras(bundle);
      startActivity(intent);
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);

      // 400 is the request code used by startAddBeneficiary. Other codes and non-OK results get
      // only the base handling.
      if (requestCode == 400 &&
            resultCode == RESULT_OK) {
         if (data.getBooleanExtra("EXTRA_RESULT_ADD_BENEFICIARY_COMPLETED", false)) {
            // After a completed add, the cached account lists are dropped. A transfer form in the
            // container then clears its recipients.
            TransferInvalidCacheHelper.invalidPonCache();
            TransferInvalidCacheHelper.invalidPerCache();

            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.activity_main_container);

            // Any other fragment in the container, such as the home, is left as it is.
            if (fragment instanceof AbstractTransferFormFragment) {
               ((AbstractTransferFormFragment) fragment).clearRecipients();
            }
         }
      }
   }

   @Override
   public void onRedirectToVi() {
      // Gated like the international entry, but its refusal dialog uses topic 2 and forceShow, so
      // activating from it also runs the unit form's redirect before the pass home opens.
      if (isPassSecurityEnrolled()) {
         redirectToViThenInternational();
      } else {
         showViRedirectError(null);
      }
   }

   @Override
   public void showPassSecurityError(CharactButtonDialogFragment securityErrorDialogFragment) {
      securityErrorDialogFragment.forceShow(getSupportFragmentManager(), getClass().getName());
   }

   @Override
   public void onButtonAction(int topicId) {
      // Topic 2 has no break. When the unit form is resumed it is redirected first, then execution
      // falls into topic 1 and the security pass home opens as well. Topic 1 alone only opens that
      // home; other topics do nothing.
      switch (topicId) {
         case 2:
            if (isFragmentResumed(TransferPonFormFragment.class)) {
               getResumedFragment(TransferPonFormFragment.class).redirectToVi();
            }
         case 1:
            startActivity(new Intent(this, SecurityPassHomeActivity.class));
            break;
         default:
            break;
      }
   }

   @Override
   public void onPopupButtonPressed() {
      // The popup's main button leads to the payment home, while its link handler does nothing.
      Intent intent = new Intent(this, PaymentHomeActivity.class);
      startActivity(intent);
   }

   @Override
   public void onPopupLinkPressed() {

   }

   public void goToP2PHistory() {
      Bundle bundle = new Bundle();
      // The tab extra opens the history screen with its P2P tab selected.
      bundle.putSerializable("EXTRA_KEY_TAB_VIEW_INDICATOR", TransferHistoryActivity.TransferHistoryTab.P2P);
      Intent intent = new Intent(this, TransferHistoryActivity.class).putExtras(bundle);
      startActivity(intent);
   }

   @Override
   public void onClickOnItem(int position, ContextualMenuEntry contextualMenuEntry) {
      super.onClickOnItem(position, contextualMenuEntry);
      if (contextualMenuEntry.getParams() != null) {

         if (contextualMenuEntry.getParams().get("EXTRA_INK_KEY") != null) {
            UrlHelper.HelpAndAssistanceAnchorEnum mHelpAnchor = (UrlHelper.HelpAndAssistanceAnchorEnum) contextualMenuEntry.getParams().get("EXTRA_INK_KEY");
         }

      }
   }

   @Override
   public void onOk(int instanceKey) {
      // Keys 3 and 4 open the security pass home and close this activity, so back does not return
      // here. Every other key keeps the base behaviour.
      switch (instanceKey) {
         case 4:
         case 3:
            startActivity(new Intent(this, SecurityPassHomeActivity.class));
            finish();
            break;
         default:
            super.onOk(instanceKey);
            break;
      }
   }

   /** The security pass is activated on this device. */
   private boolean isPassSecurityEnrolled() {
      // Any status other than the enrolled value, including unknown ones, counts as not enrolled.
      return UserInfoHelper.isEnrolledSecurityPass() == UserInfoHelper.IsEnrolledSecurityPass.ENROLLED_SECURITY_PASS.getValue();
   }

   private void showP2PForm() {
      P2PFormFragment p2pFormFragment = new P2PFormFragment();
      replaceMainFragment(p2pFormFragment, true);
   }

   private void showP2PDiscover(Throwable throwable) {
      Bundle bundle = new Bundle();
      bundle.putBoolean("ARG_DOT_NOT_DISPLAY_TITLE", false);

      P2PDiscoverFragment p2pDiscoverFragment = new P2PDiscoverFragment();
      p2pDiscoverFragment.setArguments(bundle);

      replaceMainFragment(p2pDiscoverFragment, true);
   }

   private void startAddBeneficiary() {
      Intent addRecipientIntent = new Intent(this, TransferAddBeneficiaryActivity.class);
      // Started for a result with code 400, so that onActivityResult can invalidate caches after a
      // completed add.
      startActivityForResult(addRecipientIntent, 400);
   }

   private void showAddRecipientError(Throwable throwable) {
      // The sixth argument, 1 here and in showInternationalTransferError, is the only one that
      // differs from the 2 in showViRedirectError, and both values are topics that onButtonAction
      // handles.
      DialogFragmentBuilder.buildTwoButtonsDialog(null,
            getString(R.string.transfer_shared_string_add_recipient_pass_disabled),
            R.string.default_cancel,
            R.string.default_activate,
            0,
            1,
            0,
            0,
            DialogFragmentBuilder.STYLE_INFO,
            false)
            .show(getSupportFragmentManager(),
                  this.getClass().getName());
   }

   @Override
   public void onInternationalTransferClicked() {
      if (isPassSecurityEnrolled()) {
         startInternationalTransfer();
      } else {
         showInternationalTransferError(null);
      }
   }

   private void startInternationalTransfer() {
      Intent intent = new Intent(PaylibP2PAccessActivity.this, TransferInternationalActivity.class);
      startActivity(intent);
   }

   private void showInternationalTransferError(Throwable throwable) {
      DialogFragmentBuilder.buildTwoButtonsDialog(null,
            getString(R.string.transfer_home_fragment_international_transfer_pass_disabled),
            R.string.default_cancel,
            R.string.default_activate,
            0,
            1,
            0,
            0,
            DialogFragmentBuilder.STYLE_INFO,
            false)
            .show(getSupportFragmentManager(),
                  this.getClass().getName());
   }

   private void redirectToViThenInternational() {
      // If the unit form is on screen it is told to redirect first; the international screen opens
      // in either case.
      if (isFragmentResumed(TransferPonFormFragment.class)) {
         getResumedFragment(TransferPonFormFragment.class).redirectToVi();
      }
      Intent intent = new Intent(PaylibP2PAccessActivity.this, TransferInternationalActivity.class);
      startActivity(intent);
   }

   private void showViRedirectError(Throwable throwable) {
      DialogFragmentBuilder.buildTwoButtonsDialog(null,
            getString(R.string.transfer_home_fragment_international_transfer_pass_disabled),
            R.string.default_cancel,
            R.string.default_activate,
            0,
            2,
            0,
            0,
            DialogFragmentBuilder.STYLE_INFO,
            false)
            .forceShow(getSupportFragmentManager(),
                  this.getClass().getName());
   }
}
