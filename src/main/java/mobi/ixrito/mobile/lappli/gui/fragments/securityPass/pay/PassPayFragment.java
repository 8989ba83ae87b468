/*
 * Runs the approval screen for one pending security-pass transaction. On creation it fetches the
 * transaction's context list, shows its title and decoded HTML, then reveals Accept and Refuse
 * buttons. Accept asks OOBGenCryptoService for a cryptogram and OOBGenUIService for a keyboard
 * image, builds a virtual PIN keyboard, and Confirm sends the encoded PIN through
 * InterceptActionService before accepting the context through PaylibManager; Refuse calls
 * refuseTransaction directly. Rx jobs report on the main thread, while the older services report
 * through onServiceFinishWithSuccess/Exception, which branch on the request type.
 * finishTransaction then either confirms or cancels a P2P transfer through further services, or
 * reports to the host activity through Callbacks.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.securityPass.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import bfi.lib.rest.network.NoNetworkConnectionAvailable;
import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alremex.bfi.sea.protocol.common.SEAClearData;
import com.alremex.bfi.wta.protocol.codeError.ReturnCodeSDK;
import com.alremex.bfi.wta.protocol.exceptions.WTAHighException;
import com.alremex.bfi.wta.protocol.exceptions.WTAServerException;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import paylib.PaylibManager;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.builders.DialogFragmentBuilder;
import mobi.ixrito.mobile.lappli.error.oob._components.AbstractOOBError;
import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.gui.activities.securityPass.SecurityPassHomeActivity;
import mobi.ixrito.mobile.lappli.helpers.DateHelper;
import mobi.ixrito.mobile.lappli.helpers.FontHelper;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.gui.activities.payment.PaymentHomeActivity;
import mobi.ixrito.mobile.lappli.gui.customs.BetterVirtualKeyboardView;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.OkDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments._components.AbstractDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer.history.TransferHistoryP2PFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer.hybrid.AddBeneficiaryFragment;
import mobi.ixrito.mobile.lappli.services.oob.sea.transaction.genCrypto.GenCryptoDonneesEntity;
import mobi.ixrito.mobile.lappli.services.oob.sea.transaction.genCrypto.GenCryptoServiceResponse;
import mobi.ixrito.mobile.lappli.services.oob.sea.transaction.genCrypto.OOBGenCryptoService;
import mobi.ixrito.mobile.lappli.services.oob.sea.transaction.genUI.OOBGenUIService;
import mobi.ixrito.mobile.lappli.services.oob.sea.transaction.getContextListAction.GetContextListResponseEntity;
import mobi.ixrito.mobile.lappli.services.oob.sea.transaction.getTransactionListAction.entities.OOBSeaContextListKey;
import mobi.ixrito.mobile.lappli.services.oob.sea.transaction.getTransactionListAction.entities.OOBSeaTemplateID;
import mobi.ixrito.mobile.lappli.services.oob.sea.transaction.interceptAction.InterceptActionRequestEntity;
import mobi.ixrito.mobile.lappli.services.oob.sea.transaction.interceptAction.InterceptActionResponse;
import mobi.ixrito.mobile.lappli.services.oob.sea.transaction.interceptAction.InterceptActionService;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.TransferInvalidCacheHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.annulation.P2PAnnulationResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.annulation.P2PAnnulationService;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.confirmation.P2PConfirmationDonneesEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.confirmation.P2PConfirmationResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.confirmation.P2PConfirmationService;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.paylibp2p.confirmation.PaylibP2PConfirmationResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.paylibp2p.confirmation.PaylibP2PConfirmationService;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.paylibp2p.confirmationNew.PaylibP2PConfirmationDonneesEntityNew;

import org.apache.http.entity.ByteArrayEntity;

import mobi.ixrito.mobile.lappli.gui.fragments.transfer.history.p2p.OobTransactionManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The host activity must implement Callbacks, which onAttach enforces. The arguments bundle must
 * be set, because onCreate reads getArguments() without a null check. The fragment is also the
 * listener for every service it commits and the target of its OK dialogs.
 */
public class PassPayFragment extends AbstractSgFragment
        implements ServiceListener, OkDialogFragment.OkDialogCallbacks {

  /**
   * Argument keys read in onCreate. Only the transaction id is required; the three flags default
   * to false.
   */
  public static final String ARG_TRANSACTION_ID = "ARG_TRANSACTION_ID";
  public static final String ARG_IS_P2P_TRANSACTION = "ARG_IS_P2P_TRANSACTION";
  public static final String ARG_IS_PAYLIBP2P_TRANSACTION = "ARG_IS_PAYLIBP2P_TRANSACTION";
  public static final String ARG_IS_ADD_BENEFICIARY = "ARG_IS_ADD_BENEFICIARY";
  /**
   * Request codes given to buildOkDialog. In this class, onOk acts only on REQUEST_CODE_ERROR, and
   * only when the add-beneficiary flag is set.
   */
  public static final int REQUEST_CODE_ERROR = 10;
  public static final int REQUEST_CODE_WRONG_PIN = 11;
  public static final int REQUEST_CODE_THREE_WRONG_PIN = 12;
  public static final int REQUEST_CODE_PAYLIB_OPERATION_FAILED = 13;
  /**
   * REQUEST_CODE_RE_ENABLE is checked in onOk and onCrossClicked. REQUEST_CODE_P2P_ERROR makes
   * onOk finish the activity.
   */
  private static final int REQUEST_CODE_RE_ENABLE = 1;
  private static final int REQUEST_CODE_P2P_ERROR = 2;
  /**
   * Action values passed to finishTransaction and displayViewError. REFUSAL_ACTION picks a
   * different message for code "97", and NO_ACTION is used when loading the context fails.
   */
  private static final int NO_ACTION = 0;
  private static final int VALIDATION_ACTION = 1;
  private static final int REFUSAL_ACTION = 2;
  /**
   * No-op Callbacks assigned before onAttach and after onDetach, so results that arrive while
   * detached are dropped instead of causing a null dereference.
   */
  private static Callbacks sDummyCallbacks = new Callbacks() {

    @Override
    public void goBackToCurrentAddOfBeneficiary(
            AddBeneficiaryFragment.AddBeneficiaryOperationStatus addBeneficiaryOperationStatus) {

    }

    @Override
    public void onAcceptActionCompleted(final String pContextId) {

    }

    @Override
    public void onFailActionCompleted(final String errorCode) {

    }

    @Override
    public void onP2PAction(final String pTransactionRef, final String pDateAnnulation,
            final String pHeureAnnulation, final boolean pIsAccepted) {
    }

    @Override
    public void onRefusalActionCompleted(final String pContextId) {

    }

    @Override
    public void onPaylibP2PConfirmationCompleted(final String pTransferType,
            final String pStartDate) {

    }
  };
  private Callbacks mCallbacks = sDummyCallbacks;
  private Unbinder mUnbinder;
  /**
   * Taken from the arguments and used both as the SEA transaction id and as the key into
   * OobTransactionManager for P2P reference and details.
   */
  private String mTransactionId;
  /**
   * Template id read from the context metadata. finishTransaction compares it with SEA_T_P2P to
   * choose between the P2P services and the plain callbacks.
   */
  private String mTransactionTemplate;
  @BindView(R.id.fragment_pass_payment_title) protected TextView mTitleTv;
  @BindView(R.id.fragment_payment_pass_webview) protected WebView mWebViewContext;
  @BindView(R.id.fragment_payment_pass_keyboard_layout) protected BetterVirtualKeyboardView mKeyboardView;
  @BindView(R.id.fragment_payment_pass_buttons_parent_layout) protected View mButtonsParentLayout;
  @BindView(R.id.fragment_payment_pass_fail_parent_layout) protected View mFailParentLayout;
  @BindView(R.id.fragment_pass_pay_fail_reason_tv) protected TextView mErrorTv;
  @BindView(R.id.fragment_pass_pay_detail_password_layout_parent)
  protected View mPasswordParentLayout;
  @BindView(R.id.fragment_payment_pass_valid_button_delete)
  protected View mDeletePinView;
  @BindView(R.id.fragment_payment_pass_valid_textview_password)
  protected TextView mPasswordTextView;

  @BindView(R.id.fragment_payment_pass_confirm_button) protected Button mConfirmButton;
  /**
   * Null until getContextList succeeds. Refuse, accept and finishTransaction all read the first
   * entry of its context list, which is why the buttons stay hidden until it is loaded.
   */
  private GetContextListResponseEntity mContextListResponse;
  /**
   * Set when OOBGenCryptoService answers. The keyboard layout, the intercept request and the P2P
   * confirmation all read its crypto, so those steps need the Accept flow to have run first.
   */
  private GenCryptoDonneesEntity mGenCryptoDonnees;
  private boolean mIsP2PTransaction = false;
  private boolean mIsPaylibP2PTransaction = false;
  private boolean mIsAddBeneficiary = false;
  /**
   * Last error code given to displayViewError, handed back to the host when the fail button is
   * pressed.
   */
  private String mSeaErrorResponseCode;
  /**
   * Counts failed context loads for P2P transactions. oobTransactionPooling increments it and
   * resets it to 0 once the limit is reached.
   */
  private int mPoolingNbAttempt = 0;

  /**
   * Do the back-end call to validate the transaction
   */
  private void accept(String pContextId) {

    // Accepts the SEA context on an IO thread and handles the result on the main thread. On
    // success it moves to finishTransaction. On failure it maps the throwable to a return code and
    // shows it through displayViewError. The subscription is added to disposableManager.
    disposableManager.add(
            PaylibManager.getInstance()
                    .acceptTransaction(pContextId)
                    .subscribeOn(Schedulers.io())  // Execute
                    .observeOn(AndroidSchedulers.mainThread())  // Notify
                    .subscribe(response -> {
                      hideLoadingDialog();
                      finishTransaction(VALIDATION_ACTION);
                    }, e -> {
                      hideLoadingDialog();
                      Log.e(this.getClass()
                                      .getSimpleName(),
                              "TA error : " + errorCode(e));
                      displayViewError(errorCode(e),
                              VALIDATION_ACTION);
                    }));
  }

  /**
   * Generic technical-error alert, used for any code displayViewError does not recognise and for
   * non-network service failures.
   */
  private void displayDefaultPopupError() {
    hideLoadingDialog();
    LogHelper.logInfo("displayDefaultPopupError");
    // Uses REQUEST_CODE_ERROR, so when the add-beneficiary flag is set, tapping OK returns ERROR
    // to that flow through onOk.
    AbstractDialogFragment dialog = DialogFragmentBuilder.buildOkDialog(null,
            getString(R.string.pass_security_err_tech), 0, REQUEST_CODE_ERROR, 0, DialogFragmentBuilder.STYLE_ALERT, false, true);
    dialog.show(getFragmentManager(), "error_on_oob_transaction_validation");
  }

  /**
   * This method manages the errors on the pass security services
   */
  private void displayPopupError(Exception e) {
    hideLoadingDialog();
    LogHelper.logInfo("displayPopupError");
    // A missing connection gets its own info-style message. Every other exception falls back to
    // the generic alert.
    if (e instanceof NoNetworkConnectionAvailable) {
      AbstractDialogFragment dialog =
              DialogFragmentBuilder.buildOkDialog(null, getString(R.string.network_connection_unavailable), 0,
                      REQUEST_CODE_ERROR, 0, DialogFragmentBuilder.STYLE_INFO, false, true);
      dialog.show(getFragmentManager(), "error_on_oob_transaction_validation");
    } else {
      displayDefaultPopupError();
    }
  }

  /**
   * This method manages the errors on the transaction validation services
   */
  private void displayViewError(final String seaErrorResponseCode,
          @ActionMode final int actionMode) {
    // Shows an SEA failure either inline, by swapping the PIN and button panels for the fail
    // panel, or as an OK dialog. The choice depends on the return code.
    hideLoadingDialog();
    LogHelper.logInfo("displayViewError with return code " + seaErrorResponseCode);

    // Stored before the switch so the fail button can report this exact code through
    // onFailActionCompleted.
    mSeaErrorResponseCode = seaErrorResponseCode;
    switch (seaErrorResponseCode) {
      // Code "93" replaces the PIN and button panels with the fail panel and its cancellation
      // text.
      case "93":
        mPasswordParentLayout.setVisibility(View.GONE);
        mButtonsParentLayout.setVisibility(View.GONE);
        mFailParentLayout.setVisibility(View.VISIBLE);
        mErrorTv.setText(R.string.pass_payment_canceled_text);
        break;

      // Code "97" uses the same fail panel, but its text depends on the action: REFUSAL_ACTION
      // picks pass_payment_delay_text2, and any other action picks pass_payment_delay_text.
      case "97":
        mPasswordParentLayout.setVisibility(View.GONE);
        mButtonsParentLayout.setVisibility(View.GONE);
        mFailParentLayout.setVisibility(View.VISIBLE);
        mErrorTv.setText((actionMode == REFUSAL_ACTION) ? getString(
                R.string.pass_payment_delay_text2) : getString(R.string.pass_payment_delay_text));
        break;

      // These two codes keep the current panels and show an alert dialog instead, each with its
      // own request code and tag.
      case "SEA_P_INT_01":
        AbstractDialogFragment dialogThreeWrongPin =
                DialogFragmentBuilder.buildOkDialog(null, getString(R.string.pass_security_three_wrong_pin), 0,
                        REQUEST_CODE_THREE_WRONG_PIN, 0, DialogFragmentBuilder.STYLE_ALERT, false, true);
        dialogThreeWrongPin.show(getFragmentManager(), "three_code_pin_failed");
        break;

      case "SEA_P_AUT_01":
        AbstractDialogFragment dialogWrongPin =
                DialogFragmentBuilder.buildOkDialog(null, getString(R.string.pass_security_wrong_pin), 0,
                        REQUEST_CODE_WRONG_PIN, 0, DialogFragmentBuilder.STYLE_ALERT, false, true);
        dialogWrongPin.show(getFragmentManager(), "code_pin_failed");
        break;

      // Any other code, including the SDK's technical code from errorCode, gets the generic popup.
      default:
        displayDefaultPopupError();
        break;
    }
  }

  /**
   * This method will end by calling the appropriate callback for the given action.
   *
   * @param pAction the action (VALIDATION_ACTION or REFUSAL_ACTION or NO_ACTION)
   */
  private void finishTransaction(final int pAction) {
    // Two paths. A transaction whose template is SEA_T_P2P goes on to the P2P back-end services.
    // Any other transaction, including one with a null template, reports straight to the host
    // through Callbacks. For example, template SEA_T_P2P with VALIDATION_ACTION and the P2P flag
    // set commits P2PConfirmationService, whose answer arrives in onServiceFinishWithSuccess.
    if (mTransactionTemplate != null && mTransactionTemplate.equals(
            OOBSeaTemplateID.SEA_T_P2P.getCode())) {
      if (pAction == VALIDATION_ACTION) {
        showLoadingDialog();
        if (mIsP2PTransaction) {
          // The classic P2P confirmation is sent the stored reference and details, the keyboard
          // cryptogram and the typed PIN as a string, so it relies on the keyboard flow having
          // filled mGenCryptoDonnees.
          new P2PConfirmationService(this,

                  OobTransactionManager.getInstance()
                          .getReference(mTransactionId),

                  OobTransactionManager.getInstance()
                          .getDetails(mTransactionId),

                  mTransactionId, mGenCryptoDonnees.getCrypto(),

                  mKeyboardView.getPinAsString()).commit();
        } else if (mIsPaylibP2PTransaction) {
          // The paylib P2P confirmation sends only the reference, id and details, without PIN or
          // cryptogram.
          PaylibP2PConfirmationService request =
                  new PaylibP2PConfirmationService(this,

                          OobTransactionManager.getInstance()
                                  .getReference(mTransactionId), mTransactionId,

                          OobTransactionManager.getInstance()
                                  .getDetails(mTransactionId));
          request.commit();
        }
      } else if (pAction == REFUSAL_ACTION) {
        // Any P2P refusal first invalidates the cached P2P data, then either cancels through
        // P2PAnnulationService or, for paylib P2P, just closes the activity.
        TransferInvalidCacheHelper.invalidP2PCache();
        if (!mIsPaylibP2PTransaction) {
          showLoadingDialog();
          new P2PAnnulationService(this,

                  OobTransactionManager.getInstance()
                          .getReference(mTransactionId)).commit();
        } else {
          // We go back to the previous view
          getActivity().finish();
        }
        // Removing the entry here is fine for the cancellation call, because its reference was
        // already read when the service was built above.
        OobTransactionManager.getInstance()
                .remove(mTransactionId);
      }
    } else {
      if (pAction == VALIDATION_ACTION) {
        if (mIsAddBeneficiary) {
          mCallbacks.goBackToCurrentAddOfBeneficiary(
                  AddBeneficiaryFragment.AddBeneficiaryOperationStatus.SUCCESS_ACCEPT);
        } else {
          // For a non-P2P transaction, the host gets the id of the first context entry.
          mCallbacks.onAcceptActionCompleted(mContextListResponse.getSeaContextList()
                  .get(0)
                  .getContextId());
        }
      } else if (pAction == REFUSAL_ACTION) {
        if (mIsAddBeneficiary) {
          mCallbacks.goBackToCurrentAddOfBeneficiary(
                  AddBeneficiaryFragment.AddBeneficiaryOperationStatus.SUCCESS_REFUSAL);
        } else {
          mCallbacks.onRefusalActionCompleted(mContextListResponse.getSeaContextList()
                  .get(0)
                  .getContextId());
        }
      }
    }
  }

  /**
   * Call the SEA services "getContextList" Use a Rx Single with an onSuccess and a onError
   */
  private void getContextList(String pTransactionId) {
    // Loads the SEA context list for the transaction. On success it keeps the response, reads the
    // template id and title from its metadata, renders the HTML and shows the buttons. The error
    // path depends on the transaction kind.
    showLoadingDialog();
    disposableManager.add(
            PaylibManager.getInstance()
                    .getContextList(pTransactionId)
                    .subscribeOn(Schedulers.io())  // Execute
                    .observeOn(AndroidSchedulers.mainThread())  // Notify
                    .subscribe(response -> {
                      hideLoadingDialog();
                      // The response must be kept before initWebView runs, since initWebView reads
                      // the acceptance HTML from this field.
                      mContextListResponse = new GetContextListResponseEntity(response);
                      mTransactionTemplate = mContextListResponse.getSeaContextMetaDataMap()
                              .get(OOBSeaContextListKey.SEA_TEMPLATEID.getCode());
                      mTitleTv.setText(mContextListResponse.getSeaContextMetaDataMap()
                              .get(OOBSeaContextListKey.SEA_TRANSACTION_TITLE.getCode()));
                      mTitleTv.setTypeface(FontHelper.getBoldTypeFace());

                      initWebView();

                      // We activate the buttons
                      mButtonsParentLayout.setVisibility(View.VISIBLE);

                    }, e -> {
                      hideLoadingDialog();
                      Log.e(this.getClass()
                                      .getSimpleName(),
                              "TA error : " + errorCode(e));
                      // For either P2P kind a failed load is retried through
                      // oobTransactionPooling. Other transactions show the error straight away,
                      // with NO_ACTION.
                      if (mIsP2PTransaction || mIsPaylibP2PTransaction) {
                        oobTransactionPooling();
                      } else {
                        displayViewError(errorCode(e), NO_ACTION);
                      }
                    }));
  }

  /**
   * Initialize the webView for a given context
   */
  private void initWebView() {
    // The acceptance HTML of the first context arrives Base64-encoded and is decoded without line
    // wrapping.
    final byte[] data =
            Base64.decode(mContextListResponse.getSeaContextList()
                    .get(0)
                    .getSeaAuthContext().getAcceptanceHTML(), Base64.NO_WRAP);

    // JavaScript stays off and every link click is intercepted, so the context HTML is
    // display-only.
    mWebViewContext.getSettings()
            .setJavaScriptEnabled(false);
    // Returning true tells the WebView the URL was handled, which stops navigation away from the
    // loaded content.
    mWebViewContext.setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView pView, String pUrl) {
        // Forced in order to prevent following webView links
        return true;
      }
    });
    // The asset base URL lets relative references in the HTML resolve to files packaged in the
    // app's assets.
    String baseUrl = "file:///android_asset/";
    // The decoded bytes are turned into a String with the platform default charset and loaded as
    // text/html.
    mWebViewContext.loadDataWithBaseURL(baseUrl, new String(data, Charset.defaultCharset()),
            "text/html", "utf-8", null);
    mWebViewContext.setVisibility(View.VISIBLE);
    mWebViewContext.getSettings()
            .setSupportZoom(false);
    mWebViewContext.getSettings()
            .setLayoutAlgorithm(
                    android.webkit.WebSettings.LayoutAlgorithm.NORMAL);
  }

  /**
   * Retries getContextList after a short delay, and shows an error popup once the maximum
   * number of attempts is reached.
   */
  private void oobTransactionPooling() {

    // Counted before the delay, so the check below sees this failure. If the first load and then
    // four retries all fail, the fifth failure brings the count to 5 and shows the dialog, giving
    // five context requests in all.
    mPoolingNbAttempt++;

    // The handler is built on the main thread, where the Rx error callback runs, so the retry and
    // the dialog run there as well, half a second later.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        if (mPoolingNbAttempt < 5) {
          showLoadingDialog();
          getContextList(mTransactionId);
        } else {
          // Reset so that a later round of failures starts counting again from zero.
          mPoolingNbAttempt = 0;

          // Display the pooling error popup
          final AbstractDialogFragment dialog =
                  DialogFragmentBuilder.buildOkInfoDialog(null, getString(R.string.technical_error),
                          2);
          // Targeting this fragment with REQUEST_CODE_P2P_ERROR makes OK finish the activity
          // through onOk.
          dialog.setTargetFragment(PassPayFragment.this, REQUEST_CODE_P2P_ERROR);
          dialog.show(getFragmentManager(), getClass().getSimpleName());
        }
      }
    }, 500L);
  }

  /**
   * Refuses the SEA context the same way accept validates it: an IO-thread call, the result on the
   * main thread, then finishTransaction with REFUSAL_ACTION, or displayViewError, which also hides
   * the loading dialog.
   */
  private void refuse(String pContextId) {
    disposableManager.add(
            PaylibManager.getInstance()
                    .refuseTransaction(pContextId)
                    .subscribeOn(Schedulers.io())  // Execute
                    .observeOn(AndroidSchedulers.mainThread())  // Notify
                    .subscribe(response -> {
                      hideLoadingDialog();
                      finishTransaction(REFUSAL_ACTION);


                    }, e -> {
                      Log.e(this.getClass()
                                      .getSimpleName(),
                              "TA error : " + errorCode(e));
                      displayViewError(errorCode(e), REFUSAL_ACTION);
                    }));
  }

  @Override
  public void onAttach(Activity pActivity) {
    super.onAttach(pActivity);

    // Fails fast when the host cannot receive results, rather than silently keeping the no-op
    // callbacks.
    if (!(pActivity instanceof Callbacks)) {
      throw new IllegalStateException("Hosting activity must implements fragment callbacks");
    }
    mCallbacks = (Callbacks) pActivity;
  }

  @Override
  public void onCreate(final Bundle pSavedInstanceState) {
    super.onCreate(pSavedInstanceState);
    // The context fetch begins in onCreate, not in onCreateView, so it runs once per fragment
    // instance even when the view is rebuilt.
    mTransactionId = getArguments().getString(ARG_TRANSACTION_ID);
    mIsP2PTransaction = getArguments().getBoolean(ARG_IS_P2P_TRANSACTION, false);
    mIsPaylibP2PTransaction = getArguments().getBoolean(ARG_IS_PAYLIBP2P_TRANSACTION, false);
    mIsAddBeneficiary = getArguments().getBoolean(ARG_IS_ADD_BENEFICIARY, false);
    getContextList(mTransactionId);
  }

  @Override
  public View onCreateView(final LayoutInflater pLayoutInflater, final ViewGroup pParent,
          final Bundle pSavedInstanceState) {
    View root =
            getActivity().getLayoutInflater()
                    .inflate(R.layout.fragment_pass_payment_detail, pParent, false);
    // Binds the @BindView fields to this root. mUnbinder must be released in onDestroyView.
    mUnbinder = ButterKnife.bind(this, root);

    // Confirm stays disabled until the keyboard listener reports a complete PIN.
    disableValidateButton();

    // To delete pin
    mDeletePinView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mKeyboardView.resetPin();
      }
    });

    // Set OnClickListener on Accept button
    root.findViewById(R.id.fragment_payment_pass_accept_button)
            .setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(final View pView) {
                showLoadingDialog();
                launchVirtualKeyboardService();
              }
            });

    // Set OnClickListener on Refuse button
    root.findViewById(R.id.fragment_payment_pass_refuse_button)
            .setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(final View pView) {
                showLoadingDialog();

                // The statistics tag is sent only for paylib P2P refusals.
                if (mIsPaylibP2PTransaction) {
                  StatisticHelper.generateClickActionTag(
                          NavigationSectionEnum.TRANSFER.getStatisticLevel2Index(),
                          StatisticHelper.getFormattedTag(getString(R.string.tag_commander_click_event_refuse_pass_secu)));
                }

                refuse(mContextListResponse.getSeaContextList()
                        .get(0)
                        .getContextId());
              }
            });

    // Set OnClickListener on Confirm button
    mConfirmButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View pView) {
        showLoadingDialog();
        // Only a complete PIN is sent. Confirm is made non-clickable until the intercept answer
        // arrives, which blocks a second submission.
        if (mKeyboardView.isPinComplete()) {
          mConfirmButton.setClickable(false);
          LogHelper.logInfo("Showing loading spinner");

          showLoadingDialog();
          LogHelper.logInfo("Calling InterceptActionService()");
          // The intercept request carries the PIN encoded by PaylibManager, the keyboard
          // cryptogram, the action "sign" and the SDK's intercept data, built into key/value pairs
          // by clearDataList.
          new InterceptActionService(PassPayFragment.this, new InterceptActionRequestEntity(mTransactionId,
                  clearDataList(PaylibManager.getInstance().encodePin(mKeyboardView.getPin()), mGenCryptoDonnees.getCrypto(),

                  "sign",
                  PaylibManager.getInstance()
                          .getInterceptData()))).commit();
        } else {
          // An incomplete PIN only shows a plain alert with the check_pwd_nok message.
          AlertDialog alertDialog =
                  new AlertDialog.Builder(getActivity()).create();
          alertDialog.setMessage(getString(R.string.check_pwd_nok));
          alertDialog.show();
        }
      }
    });

    root.findViewById(R.id.fragment_pass_pay_fail_button)
            .setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(final View pView) {
                // Reports the code last stored by displayViewError. It is null if no error has
                // been shown.
                mCallbacks.onFailActionCompleted(mSeaErrorResponseCode);
              }
            });

    // Hidden until the context list has loaded. INVISIBLE keeps the buttons' space in the layout.
    mButtonsParentLayout.setVisibility(View.INVISIBLE);
    // A fully transparent colour lets the layout background show through the context
    // HTML.
    mWebViewContext.setBackgroundColor(Color.TRANSPARENT);
    return root;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Releases the ButterKnife bindings made in onCreateView.
    mUnbinder.unbind();
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Drops the host reference by restoring the no-op callbacks.
    mCallbacks = sDummyCallbacks;
  }

  /**
   * Handle the OkDialogCallbacks callback of the dialogs opened with a request code.
   */
  @Override
  public void onOk(final int pRequestCode) {
    // Routes an OK tap by request code: re-enable opens the security-pass home screen if still
    // attached, a P2P error closes the activity, and a generic error in the add-beneficiary flow
    // returns ERROR.
    if (pRequestCode == REQUEST_CODE_RE_ENABLE) {
      if (getActivity() != null) {
        startActivity(new Intent(getActivity(), SecurityPassHomeActivity.class));
      }
    } else if (pRequestCode == REQUEST_CODE_P2P_ERROR) {
      getActivity().finish();
    } else if (pRequestCode == REQUEST_CODE_ERROR && mIsAddBeneficiary) {
      mCallbacks.goBackToCurrentAddOfBeneficiary(
              AddBeneficiaryFragment.AddBeneficiaryOperationStatus.ERROR);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Change title
    setTitle(getActivity().getString(R.string.pass_discover_fragment_title));
  }

  @Override
  public void onServiceFinishWithException(final AbstractService pRequest,
          final Exception pException) {
    // Results that arrive while the fragment is not resumed are ignored, so no dialog or view
    // change happens in the background.
    if (isResumed()) {
      displayPopupError(pException);
    }
  }

  @Override
  public void onServiceFinishWithSuccess(final AbstractService pRequest, final Object pResponse) {
    if (isResumed()) {

      // SG errors that are not OOB errors handle their own UI. OOB errors fall through to the
      // per-request branches, where the intercept branch reads their return code.
      if (pResponse instanceof AbstractSGError && !(pResponse instanceof AbstractOOBError)) {
        ((AbstractSGError) pResponse).doUI();
        hideLoadingDialog();
      }

      else if (pRequest instanceof OOBGenCryptoService) {
        // A cryptogram answer is kept and immediately chained into OOBGenUIService in nominal
        // keyboard mode. Anything else ends with the generic error.
        if (pResponse instanceof GenCryptoServiceResponse) {
          GenCryptoServiceResponse genCyptoResponse = (GenCryptoServiceResponse) pResponse;
          mGenCryptoDonnees = genCyptoResponse.getDonnees();
          new OOBGenUIService(this, OOBGenUIService.MODE_CLAVIER.NOMINAL, mGenCryptoDonnees.getCrypto())
                  .commit();
        } else {
          hideLoadingDialog();
          displayDefaultPopupError();
        }
      } else if (pRequest instanceof OOBGenUIService) {
        if (pResponse instanceof ByteArrayEntity) {
          ByteArrayEntity entity = (ByteArrayEntity) pResponse;
          // The keyboard image is decoded from the entity's stream. If decoding gives null, the
          // loading dialog is hidden but the PIN panel is not shown.
          Bitmap bitmap = BitmapFactory.decodeStream(entity.getContent());

          if (bitmap != null) {
            int nbCols = mGenCryptoDonnees.getNbcols();
            int nbRows = mGenCryptoDonnees.getNbrows();

            // The keyboard gets the image plus the column count, row count and grid from the
            // cryptogram answer, which together describe the key layout.
            mKeyboardView.setKeyboard(bitmap, nbCols, nbRows, mGenCryptoDonnees.getGrid());

            // Keeps the Confirm button and the six-slot PIN display in step with the typed length.
            mKeyboardView.setCallbacks(new BetterVirtualKeyboardView.PinListener() {
              @Override
              public void onPinLengthNOK(final int pPinLength) {
                // Here manage the enable/disable strategy of the Accept button
                disableValidateButton();

                // Builds six slots, a dot for each typed digit and an underscore for each
                // remaining one, separated by spaces. For example, length 2 gives "• • _ _ _ _".
                StringBuilder pinBuilder = new StringBuilder();
                for (int i = 0; i < 6; i++) {
                  if (i < pPinLength) {
                    pinBuilder.append('•');
                  } else {
                    pinBuilder.append('_');
                  }
                  if (i < 5) {
                    pinBuilder.append(' ');
                  }
                }
                mPasswordTextView.setText(pinBuilder.toString());
                // Delete is shown only once at least one digit has been typed.
                mDeletePinView.setVisibility((pPinLength <= 0) ? View.INVISIBLE : View.VISIBLE);
              }

              @Override
              public void onPinLengthOK() {
                // Here manage the enable/disable strategy of the Accept button
                enableValidateButton();

                // A complete PIN shows six dots and enables Confirm.
                StringBuilder pinBuilder = new StringBuilder();
                for (int i = 0; i < 6; i++) {
                  pinBuilder.append('•');
                  if (i < 5) {
                    pinBuilder.append(' ');
                  }
                }
                mPasswordTextView.setText(pinBuilder.toString());
              }
            });

            // Swaps the button and fail panels for the PIN panel once the keyboard is ready.
            mButtonsParentLayout.setVisibility(View.GONE);
            mFailParentLayout.setVisibility(View.GONE);
            mPasswordParentLayout.setVisibility(View.VISIBLE);
          }
          hideLoadingDialog();
        } else {
          hideLoadingDialog();
          displayDefaultPopupError();
        }
      } else if (pRequest instanceof InterceptActionService) {
        // A successful intercept re-enables Confirm and accepts the first context through
        // PaylibManager. An OOB error goes to displayViewError; for example, "SEA_P_AUT_01" opens
        // the wrong-PIN dialog.
        if (pResponse instanceof InterceptActionResponse) {
          LogHelper.logInfo("Received response from InterceptActionService()");
          mConfirmButton.setClickable(true);
          accept(mContextListResponse.getSeaContextList()
                  .get(0)
                  .getContextId());
        } else if (pResponse instanceof AbstractOOBError) {
          displayViewError(((AbstractOOBError) pResponse).getReturnCode(), VALIDATION_ACTION);
        }
      } else if (pRequest instanceof P2PConfirmationService) {
        // A non-empty error message ends the P2P confirmation with a dialog whose OK closes the
        // activity. Otherwise the cancellation date and time are handed to the host.
        if (pResponse instanceof P2PConfirmationResponse) {
          P2PConfirmationDonneesEntity entity =
                  ((P2PConfirmationResponse) pResponse).getDonnees();
          if (entity.getMessageErreur() != null && !entity.getMessageErreur()
                  .isEmpty()) {
            // Display an error pop-up
            AbstractDialogFragment dialog =
                    DialogFragmentBuilder.buildOkInfoDialog(null, entity.getMessageErreur(),
                            2);
            dialog.setTargetFragment(this, REQUEST_CODE_P2P_ERROR);
            dialog.show(getFragmentManager(), getClass().getSimpleName());
            hideLoadingDialog();
          } else {
            String dateTime = entity.getDateAnnulation();
            String heure = entity.getHeureAnnulation();

            // Back to the "view" with a success
            String transactionId =
                    OobTransactionManager.getInstance()
                            .getReference(mTransactionId);
            TransferInvalidCacheHelper.invalidP2PCache();
            TransferHistoryP2PFragment.haveToBeRefreshHistory();
            OobTransactionManager.getInstance()
                    .remove(mTransactionId);
            mCallbacks.onP2PAction(transactionId, dateTime, heure, true);
            hideLoadingDialog();
          }
        }
      } else if (pRequest instanceof P2PAnnulationService) {
        // After a successful cancellation the host gets the first context id and the transfer
        // history is flagged for refresh.
        if (pResponse instanceof P2PAnnulationResponse) {
          // Back to the "view" with a success
          mCallbacks.onRefusalActionCompleted(mContextListResponse.getSeaContextList()
                  .get(0)
                  .getContextId());
          TransferHistoryP2PFragment.haveToBeRefreshHistory();
        }
      } else if (pRequest instanceof PaylibP2PConfirmationService) {
        if (pResponse instanceof PaylibP2PConfirmationResponse) {
          PaylibP2PConfirmationDonneesEntityNew entity =
                  ((PaylibP2PConfirmationResponse) pResponse).getDonnees();
          // Unlike the P2P branch, any non-null message here, even an empty one, counts as a
          // failure.
          if (entity.getMessageErreur() != null) {
            // Display an error pop-up
            DialogFragmentBuilder.buildOkDialog(null,
                    entity.getMessageErreur(), 0, REQUEST_CODE_PAYLIB_OPERATION_FAILED, 0, DialogFragmentBuilder.STYLE_ALERT,
                    false, true)
                    .show(getFragmentManager(), "paylib_p2p_transfer_failed");
            hideLoadingDialog();
          } else {
            // The cancellation date and hour are joined and parsed with the pattern
            // "yyyyMMddHH:mm", so the date is expected as eight digits and the hour as HH:mm. They
            // are reformatted as "dd/MM/yyyy - HH:mm" in the French locale.
            mCallbacks.onPaylibP2PConfirmationCompleted(entity.getTypeVirement(),
                    DateHelper.parseStringDateToAnotherFormat(
                            entity.getDateAnnulation() + entity.getHeureAnnulation(),
                            "yyyyMMddHH:mm", "dd/MM/yyyy - HH:mm",
                            Locale.FRANCE));
          }
        }
      }
    }
  }

  private void disableValidateButton() {
    mConfirmButton.setEnabled(false);
  }

  private void enableValidateButton() {
    mConfirmButton.setEnabled(true);
  }

  /**
   * Source-only marker on the action parameter of displayViewError. It restricts no values, so any
   * int compiles.
   */
  @Retention(
          RetentionPolicy.SOURCE) private @interface ActionMode {
    /*Annotation interface only used for NoAction, Validation and Refusal transaction action evaluation.*/
  }

  /**
   * Only REQUEST_CODE_RE_ENABLE does anything here: it restarts at the payment home screen with
   * the task cleared.
   */
  @Override
  public void onCrossClicked(final int pRequestCode) {
    if (pRequestCode != NO_ACTION) {
      if (pRequestCode == REQUEST_CODE_RE_ENABLE) {
        startActivityWithClearTaskUntilHome(PaymentHomeActivity.class);

      }
    }
  }

  /**
   * Implemented by the host activity, which receives every outcome. The add-beneficiary flow is
   * told the result through its own status enum.
   */
  public interface Callbacks {
    void onAcceptActionCompleted(String pContextId);

    void onFailActionCompleted(String errorCode);

    void onRefusalActionCompleted(String pContextId);

    void onP2PAction(String pTransactionId, String pDateAnnulation, String pHeureAnnulation,
            boolean pIsAccepted);

    void onPaylibP2PConfirmationCompleted(String pTypeVirement, String pStartDate);

    void goBackToCurrentAddOfBeneficiary(
            AddBeneficiaryFragment.AddBeneficiaryOperationStatus pStaus);
  }

  /**
   * Method that allows to launch the Virtual Keyboard
   */
  public void launchVirtualKeyboardService() {
    // Makes Confirm clickable again before a new keyboard is requested, so the button works after
    // an earlier failed intercept.
    mConfirmButton.setClickable(true);

    // Its answer arrives in onServiceFinishWithSuccess, which chains into OOBGenUIService.
    new OOBGenCryptoService(this).commit();
  }

  /** The code of a failed security pass job: the server's return code, else the SDK's own. */
  private static String errorCode(Throwable e) {
    // Server exceptions give their return code, and high-level SDK exceptions give their reason's
    // code.
    if (e instanceof WTAServerException) return ((WTAServerException) e).getReturnCode();
    if (e instanceof WTAHighException) return ((WTAHighException) e).getraison().getCode();
    // Any other throwable maps to the SDK's technical-error code, which displayViewError shows as
    // the generic popup.
    return ReturnCodeSDK.ERROR_TECHNICAL.getCode();
  }

  /** What the intercepted operation sends: the typed code, the keyboard's cryptogram, the action and the SDK's data. */
  private static List<SEAClearData> clearDataList(String pin, String crypto, String action, String interceptData) {
    List<SEAClearData> list = new ArrayList<>();
    // Four fixed keys in a fixed order. A null value is set as it is.
    String[][] pairs = {{"pin", pin}, {"crypto", crypto}, {"action", action}, {"interceptData", interceptData}};
    for (String[] pair : pairs) {
      SEAClearData data = new SEAClearData();
      data.setKey(pair[0]);
      data.setValue(pair[1]);
      list.add(data);
    }
    return list;
  }
}
