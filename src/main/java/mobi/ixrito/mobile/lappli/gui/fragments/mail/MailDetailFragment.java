/*
 * Shows one mail passed in the fragment arguments and lets the user act on it. onStart sends the
 * detail request, and the results of every service created with this fragment as listener come
 * back through onServiceFinishWithSuccess. That method branches on the response type to fill the
 * web view, fetch and list attachments, reveal the action buttons, or react to delete, transfer
 * and unsubscribe calls. The header is filled from the argument alone in onCreateView, before any
 * request returns, while the action buttons read the forbidden-functions data held in
 * GMSDataHolder, which onStart fetches when it is absent. Confirmation and navigation go to the
 * hosting activity through GenericCallbacksForMails, and the result dialogs close the screen by
 * popping the back stack.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.mail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.BfiLibRestUtils;

import java.lang.ref.WeakReference;

import me.grantland.widget.AutofitTextView;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.builders.DialogFragmentBuilder;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;
import mobi.ixrito.mobile.lappli.gui.animations.AppearAnimation;
import mobi.ixrito.mobile.lappli.gui.customs.AttachmentView;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.OkDialogFragment;
import mobi.ixrito.mobile.lappli.helpers.AttachmentHelper;
import mobi.ixrito.mobile.lappli.helpers.CacheHelper;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.helpers.UserInfoHelper;
import mobi.ixrito.mobile.lappli.helpers.UserRightsHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.persistence.db.gms.DBMailEntity;
import mobi.ixrito.mobile.lappli.persistence.ram.gms.GMSDataHolder;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.desabonermessagescommerciaux.DesabonnerMessagesCommerciauxResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.desabonermessagescommerciaux.DesabonnerMessagesCommerciauxService;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.entities.OdtMessage;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.entities.OdtPJ;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.restituerDetailMessage.RestituerDetailMessageDonneesEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.restituerDetailMessage.RestituerDetailMessageResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.restituerDetailMessage.RestituerDetailMessageService;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.restituerDetailPJ.RestituerDetailPJDonneesEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.restituerDetailPJ.RestituerDetailPJResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.restituerDetailPJ.RestituerDetailPJService;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.restituerFonctionsInterditesWebmail.RestituerFonctionsInterditesWebmailService;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.restituerListeMessages.RestituerListeMessagesService;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.restituernbmessages.RestituerNbMessagesService;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.supprimerMessage.SupprimerMessageResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.supprimerMessage.SupprimerMessageService;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.transfererMessage.TransferMessageService;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.transfererMessage.TransfererMessageResponse;

/**
 * A fragment where user can see the content of a mail.
 */
public class MailDetailFragment extends AbstractSgFragment implements View.OnClickListener, ServiceListener, OkDialogFragment.OkDialogCallbacks {

    /**
     * The unique extra to display this fragment (a OdtMessage)
     */
    public static final String ARGS_MAIL = "ARGS_MAIL";

    /**
     * The unique extra to tell this fragment from which folder it is opened
     */
    public static final String EXTRA_FOLDER_FROM = "EXTRA_FOLDER_FROM";

    /**
     * The title of the mail
     */
    private TextView mTextViewTitle;

    /**
     * First line of the subtitle
     */
    private TextView mTextViewSubtitle1;

    /**
     * Second line of the subtitle
     */
    private TextView mTextViewSubtitle2;

    /**
     * Button delete mail
     */
    private ImageButton mButtonBottomLeft;

    /**
     * Button answer to mail / transfer mail / delete mail
     */
    private Button mButtonBottomRight;

    /**
     * The unsubscribe view
     */
    private AutofitTextView mTvUnsubscribeAdvertising;

    /**
     * The web view for the content of the mail
     */
    private WebView mWebView;

    /**
     * The spinner loader
     */
    private ProgressBar mProgressBar;

    /**
     * The linear layout containing attachment
     */
    private LinearLayout mLinearLayout;

    /**
     * The mail displayed
     */
    private OdtMessage mMailEntity;

    /**
     * The mail detail entity containing all informations
     */
    private RestituerDetailMessageDonneesEntity mMailDetailEntity;

    /**
     * The folder the mail is from
     */
    private RestituerListeMessagesService.NOM_DOSSIER mFolderFrom;

    /**
     * Interface to communicate with the hosting activity
     */
    private GenericCallbacksForMails mCallbacks = sDummyCallbacks;

    /**
     * The service allowing to retrieve informations on the mail
     */
    private RestituerDetailMessageService mService;

    /**
     * We will execute {@link RestituerDetailPJService} only once.
     * This flag is set to false after first execution
     */
    private boolean mMustRetrieveAttachment = true;

    /**
     * Request codes of the result dialogs; onCrossClicked pops the back stack for each of them,
     * and the transfer code is also passed to setTargetFragment.
     */
    private static final int REQUEST_CODE_DIALOG_TRANSFERT = 1;
    private static final int REQUEST_CODE_DIALOG_DELETE = 2;
    private static final int REQUEST_CODE_DIALOG_DELETE_FROM_TRASH = 3;

    /**
     * Reads the mail and source folder from the arguments and builds the detail request once; that
     * request is only sent in onStart. ARGS_MAIL must hold an OdtMessage, since getIdMsg is called
     * on it right away. EXTRA_FOLDER_FROM may be absent, in which case every folder check in this
     * class is false and the mail is handled like an inbox one.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mMailEntity = (OdtMessage) getArguments().getSerializable(ARGS_MAIL);
        mFolderFrom = (RestituerListeMessagesService.NOM_DOSSIER) getArguments().getSerializable(EXTRA_FOLDER_FROM);

        // The draft page tag is sent here, once per creation; the other page tags wait for the
        // detail response because they depend on its audience.
        if (RestituerListeMessagesService.NOM_DOSSIER.DRAFT.equals(mFolderFrom)) {
            StatisticHelper.generatePageTag(NavigationSectionEnum.MAIL.getStatisticLevel2Index(), getString(R.string.stat_messagerie_lecture_message_brouillon));
        }

        mService = new RestituerDetailMessageService(this, mMailEntity.getIdMsg());
    }

    /**
     * Builds the view and fills the header from the argument only, so subject, correspondent and
     * date appear before the detail request returns. The buttons start hidden, and the unsubscribe
     * link is only made visible by onServiceFinishWithSuccess.
     */
    @Override
    @SuppressLint("NewApi")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mail_detail_mail, container, false);

        //Retrieve views
        mTextViewTitle = (TextView) view.findViewById(R.id.fragment_mail_detail_title);
        mButtonBottomLeft = (ImageButton) view.findViewById(R.id.fragment_mail_detail_button_bottom_left);
        mButtonBottomRight = (Button) view.findViewById(R.id.fragment_mail_detail_button_bottom_right);
        mTextViewSubtitle1 = (TextView) view.findViewById(R.id.fragment_mail_detail_subtitle1);
        mTextViewSubtitle2 = (TextView) view.findViewById(R.id.fragment_mail_detail_subtitle2);
        mWebView = (WebView) view.findViewById(R.id.fragment_mail_detail_webview);
        mProgressBar = (ProgressBar) view.findViewById(R.id.fragment_mail_detail_progressBar);
        mLinearLayout = (LinearLayout) view.findViewById(R.id.fragment_mail_detail_linear_container);

        //Fill the header
        mTextViewTitle.setText(mMailEntity.getObjet());

        //Subtitle depends on the origin folder
        if (RestituerListeMessagesService.NOM_DOSSIER.SENT.equals(mFolderFrom) || RestituerListeMessagesService.NOM_DOSSIER.DRAFT.equals(mFolderFrom)) {
            mTextViewSubtitle1.setText(mMailEntity.getDestinataire());
        } else if (RestituerListeMessagesService.NOM_DOSSIER.TRASH.equals(mFolderFrom)) {
            if (mMailEntity.getAffEmetDest().equals("DEST")) {
                mTextViewSubtitle1.setText(mMailEntity.getDestinataire());
            } else {
                mTextViewSubtitle1.setText(mMailEntity.getExpediteur());
            }
        } else {
            mTextViewSubtitle1.setText(mMailEntity.getExpediteur());
        }

        //Format the date
        String date = "le " + mMailEntity.getDate().substring(6, 8) + "/" + mMailEntity.getDate().substring(4, 6) + "/" + mMailEntity.getDate().substring(2, 4) + " " +
                "à " + mMailEntity.getHeure().substring(0, 2) + ":" + mMailEntity.getHeure().substring(2, 4);

        mTextViewSubtitle2.setText(date);
        //Button are not visible by default. They will be visible after request.
        mButtonBottomLeft.setVisibility(View.GONE);
        mButtonBottomRight.setVisibility(View.GONE);

        // unsubscribe view shown if link is available
        // __________________________________________________________________________________________
        mTvUnsubscribeAdvertising = (AutofitTextView) view.findViewById(R.id.fragment_mail_detail_layout_unsubscribe_tv);
        mTvUnsubscribeAdvertising.setOnClickListener(this);
        mTvUnsubscribeAdvertising.setText(getString(R.string.fragment_mail_detail_layout_unsubscribe_text));

        // The click hint is appended as its own span, coloured over its full length, so only that
        // part stands out while the whole text view stays the click target handled in onClick.
        Spannable string = new SpannableString(getString(R.string.fragment_mail_detail_layout_unsubscribe_click));
        string.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.fragment_mail_detail_click_link)), 0, string.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvUnsubscribeAdvertising.append(string);

        //Zoom settings of the web view
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // On HONEYCOMB and later the on-screen zoom buttons are hidden while pinch zoom from
            // setBuiltInZoomControls stays on; earlier releases lack setDisplayZoomControls, hence
            // the NewApi suppression.
            mWebView.getSettings().setDisplayZoomControls(false);
        }

        mWebView.getSettings().setBuiltInZoomControls(true);
        // A wide viewport with overview mode makes the web view honour the page's viewport width
        // and start zoomed out, so the whole width of the message fits on screen.
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        return view;
    }

    /**
     * Fails fast with IllegalStateException if the host does not implement
     * GenericCallbacksForMails; otherwise the host replaces the no-op callbacks until onDetach.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        if (!(activity instanceof GenericCallbacksForMails)) {
            throw new IllegalStateException("Hosting activity must implements fragment callbacks");
        }

        mCallbacks = (GenericCallbacksForMails) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Going back to the no-op object keeps mCallbacks non-null, so a click reaching onClick
        // after detach does nothing instead of calling the old activity.
        mCallbacks = sDummyCallbacks;
    }

    /**
     * Sends the detail request on every start, reusing the service built in onCreate, and shows
     * the action-bar loader that onServiceFinishWithSuccess or onServiceFinishWithException hides.
     */
    @Override
    public void onStart() {
        super.onStart();

        mService.commit();
        showLoadingActionBar();

        // The forbidden-functions data is fetched only when missing. Until this call has
        // succeeded, the delete, answer and transfer handlers show the no-right dialog.
        if (null == GMSDataHolder.getInstance().getFonctionsInterdites()) {
            showLoadingDialog();
            // This listener only hides the blocking dialog; the button handlers read the forbidden
            // functions from GMSDataHolder, not from this result. isValid guards against the
            // fragment having gone away before the call ends.
            RestituerFonctionsInterditesWebmailService service = new RestituerFonctionsInterditesWebmailService(new ServiceListener() {
                @Override
                public void onServiceFinishWithSuccess(AbstractService caller, Object result) {
                    if (isValid()) {
                        hideLoadingDialog();
                    }
                }

                @Override
                public void onServiceFinishWithException(AbstractService caller, Exception exception) {
                    if (isValid()) {
                        hideLoadingDialog();
                    }
                }
            });
            service.commit();

        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //When the mail contains a link, forbid the user to open it
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true tells the web view that the app handled the navigation, so a
                // tapped link loads nothing and the message stays displayed.
                return true;
            }
        });
    }

    /**
     * Resets the activity title and re-checks the MAILS right each time the screen comes back,
     * passing the activity through a WeakReference. The host must be an AbstractSgActivity, or the
     * cast fails.
     */
    @Override
    public void onResume() {
        super.onResume();

        getActivity().setTitle("Message");

        UserRightsHelper.hasRight(new WeakReference<>((AbstractSgActivity) getActivity()), UserInfoHelper.RightsEnum.MAILS);

    }

    public void invalidateCacheAfterReadMail() {
        // If the mail was not read yet, we must remove the list of mails from cache
        // Second, we must remove the number of unread mails from cache
        if (!mMailEntity.isLu()) {
            // Nothing happens for a mail already read. The message-list cache is dropped only
            // while a connection is available, whereas the unread-count cache is dropped in every
            // unread case.
            if (BfiLibRestUtils.checkInternetConnection()) {
                CacheHelper.getCacheManagerForService().invalidateForAService(RestituerListeMessagesService.class);
            }
            CacheHelper.getCacheManagerForService().invalidateForAService(RestituerNbMessagesService.class);
        }
    }

    /**
     * Perform a call to delete the mail
     */
    public void deleteMail() {
        // The answer returns to onServiceFinishWithSuccess as a SupprimerMessageResponse and is
        // handled by treatSupprimerMessageResponse; a failure only clears the loaders.
        SupprimerMessageService service = new SupprimerMessageService(this, mMailEntity.getIdMsg());
        service.commit();
        showLoadingActionBar();
    }

    /**
     * Delete button management
     */
    private void onClickDeleteButton(View view) {
        // Deletion proceeds only when the forbidden-functions data is loaded and its
        // isIntSupprimer flag is false; a null holder or a true flag shows the no-right dialog. In
        // the trash the host is asked for a permanent deletion, elsewhere for a move to trash,
        // both through getActivity rather than mCallbacks.
        if (GMSDataHolder.getInstance().getFonctionsInterdites() != null && !GMSDataHolder.getInstance().getFonctionsInterdites().getDonnees().isIntSupprimer()) {
            if (RestituerListeMessagesService.NOM_DOSSIER.TRASH.equals(mFolderFrom)) {
                StatisticHelper.generateClickActionTag(NavigationSectionEnum.MAIL.getStatisticLevel2Index(), getString(R.string.stat_messagerie_clic_supprimer_definitivement_message));
                ((GenericCallbacksForMails) getActivity()).onAskDeleteMailPermanently();
            } else {
                StatisticHelper.generateClickActionTag(NavigationSectionEnum.MAIL.getStatisticLevel2Index(), getString(R.string.stat_messagerie_clic_supprimer_message));
                ((GenericCallbacksForMails) getActivity()).onAskDeleteMail();
            }
        } else {
            OkDialogFragment dialogFragment = DialogFragmentBuilder.buildOkInfoDialog(null, getActivity().getString(R.string.gms_error_no_function_right), 0);
            dialogFragment.show(getActivity().getSupportFragmentManager(), "dialog_neutral");
        }
    }

    /**
     * Handles the result of each request made with this fragment as listener, branching on the
     * result type. isAdded skips everything once the fragment is no longer attached, since every
     * branch touches views or the activity.
     */
    @Override
    public void onServiceFinishWithSuccess(AbstractService abstractService, Object o) {

        if (isAdded()) {
            // The progress bar and action-bar loader are cleared on any result, even an attachment
            // result that arrives while other attachment requests are still running.
            mProgressBar.setVisibility(View.GONE);
            hideLoadingActionBar();

            if (o instanceof RestituerDetailMessageResponse) {
                mMailDetailEntity = ((RestituerDetailMessageResponse) o).getDonnees();

                // show link if available
                if (mMailDetailEntity.isAffLienDesabo()) {
                    StatisticHelper.generatePageTag(NavigationSectionEnum.MAIL.getStatisticLevel2Index(), getString(R.string.stat_messagerie_lecture_message_commercial));

                    mTvUnsubscribeAdvertising.setVisibility(View.VISIBLE);
                }

                // After the optional commercial tag, exactly one of two page tags is sent: the
                // formatted audience when it is non-empty, otherwise the generic tag for other
                // mails.
                if ((mMailDetailEntity.getAudience() != null) && !mMailDetailEntity.getAudience().isEmpty()) {
                    StatisticHelper.generatePageTag(NavigationSectionEnum.MAIL.getStatisticLevel2Index(), StatisticHelper.getFormattedTag(mMailDetailEntity.getAudience()));
                } else {
                    StatisticHelper.generatePageTag(NavigationSectionEnum.MAIL.getStatisticLevel2Index(), getString(R.string.stat_messagerie_autres));
                }

                // The body is loaded as HTML with an XML declaration prepended and CR LF pairs
                // turned into line breaks by encodeStringForWebview; the base URL is what relative
                // references inside the body resolve against.
                mWebView.loadDataWithBaseURL("https://www.bank.example/",
                        "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"
                                + encodeStringForWebview(((RestituerDetailMessageResponse) o).getDonnees().getMessage().getCorps()),
                        "text/html", "UTF-8", null);

                //Load the attachments
                if (((RestituerDetailMessageResponse) o).getDonnees().getMessage().getPjs() != null
                        && !((RestituerDetailMessageResponse) o).getDonnees().getMessage().getPjs().isEmpty()) {

                    // One request is sent per attachment, and each returns separately as a
                    // RestituerDetailPJResponse. The flag is only cleared when the first of those
                    // responses arrives, so a detail result received again after a later onStart
                    // does not request the attachments a second time once one has loaded.
                    if (mMustRetrieveAttachment) {
                        LogHelper.logInfo("Will load PJ");
                        for (OdtPJ pj : ((RestituerDetailMessageResponse) o).getDonnees().getMessage().getPjs()) {
                            RestituerDetailPJService service = new RestituerDetailPJService(this, mMailEntity.getIdMsg(), pj.getIdPJ());
                            service.commit();
                            showLoadingActionBar();
                        }
                    }
                }

                //Generates the buttons according to entity
                generatesButtons((RestituerDetailMessageResponse) o);
            } else if (o instanceof RestituerDetailPJResponse) {

                // Each attachment response appends one AttachmentView to the container in arrival
                // order. Clearing the flag here rather than when the requests are sent leaves
                // retrieval possible on the next detail result if every attachment request failed.
                mMustRetrieveAttachment = false;

                AttachmentView attachmentView = new AttachmentView(getActivity());

                final RestituerDetailPJDonneesEntity pj = ((RestituerDetailPJResponse) o).getDonnees();

                attachmentView.setModel(pj);

                attachmentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        StatisticHelper.generateClickActionTag(NavigationSectionEnum.MAIL.getStatisticLevel2Index(), v.getContext().getString(R.string.stat_messagerie_clic_consultation_piece_jointe));
                        // The click uses the name and data held in pj from this response, so
                        // opening the preview needs no further request.
                        AttachmentHelper.displayAttachmentPreview(pj.getNomPJ(), pj.getDataPJ());
                    }
                });

                mLinearLayout.addView(attachmentView);

            } else if (o instanceof SupprimerMessageResponse) {
                this.treatSupprimerMessageResponse(o);
            } else if (o instanceof DesabonnerMessagesCommerciauxResponse) {
                DesabonnerMessagesCommerciauxResponse rep = (DesabonnerMessagesCommerciauxResponse) o;
                // Only an "ok" status hides the link; any other status leaves it visible and
                // clickable.
                if (rep.getCommun().getStatut().equals("ok")) {
                    mTvUnsubscribeAdvertising.setVisibility(View.GONE);
                }
            } else if (o instanceof TransfererMessageResponse) {
                // The transfer flow showed a blocking dialog before its call, so it is hidden
                // here; confirming the dialog pops this screen through onOk, and closing it does
                // the same through onCrossClicked with the transfer code.
                hideLoadingDialog();

                OkDialogFragment d = DialogFragmentBuilder.buildConfirmationDialog(null, getActivity().getString(R.string.mail_transferred), REQUEST_CODE_DIALOG_TRANSFERT);
                d.setTargetFragment(this, REQUEST_CODE_DIALOG_TRANSFERT);
                d.show(getActivity().getSupportFragmentManager(), "");
            }
        }
    }

    /**
     * A failure of any request only clears the three loading indicators; no message is shown, and
     * the buttons stay as they were, which means hidden if the detail call failed.
     */
    @Override
    public void onServiceFinishWithException(AbstractService abstractService, Exception e) {
        if (isAdded()) {
            mProgressBar.setVisibility(View.GONE);
            hideLoadingDialog();
            hideLoadingActionBar();
        }
    }

    /**
     * Any OK button of a dialog targeting this fragment closes the detail screen, whatever the
     * request code.
     */
    @Override
    public void onOk(int requestCode) {
        getFragmentManager().popBackStack();
    }

    /**
     * A status other than "ok" shows nothing. On success both the unread-count and the
     * message-list caches are dropped, and the dialog text depends on the folder: a permanent
     * deletion from the trash, or a move to the trash, the latter also sending its page tag.
     */
    private void treatSupprimerMessageResponse(Object o) {

        if (((SupprimerMessageResponse) o).getCommun().getStatut().equals("ok")) {
            CacheHelper.getCacheManagerForService().invalidateForAService(RestituerNbMessagesService.class);
            CacheHelper.getCacheManagerForService().invalidateForAService(RestituerListeMessagesService.class);

            if (RestituerListeMessagesService.NOM_DOSSIER.TRASH.equals(mFolderFrom)) {

                OkDialogFragment dialog = DialogFragmentBuilder.buildOkDialog(null, getString(R.string.mail_was_deleted), 0, REQUEST_CODE_DIALOG_DELETE_FROM_TRASH, R.drawable.ic_mailbox_trash_blue, DialogFragmentBuilder.STYLE_INFO, true, false);

                dialog.setTargetFragment(this, 0);
                dialog.show(getActivity().getSupportFragmentManager(), "");
            } else {
                StatisticHelper.generatePageTag(NavigationSectionEnum.MAIL.getStatisticLevel2Index(), getString(R.string.stat_messagerie_popin_message_deplace_corbeille));
                OkDialogFragment dialog = DialogFragmentBuilder.buildOkDialog(null, getString(R.string.mail_trash_mail_deleted), 0, REQUEST_CODE_DIALOG_DELETE, R.drawable.ic_mailbox_trash_blue, DialogFragmentBuilder.STYLE_INFO, true, false);

                dialog.setTargetFragment(this, 0);
                dialog.show(getActivity().getSupportFragmentManager(), "");
            }
        }
    }

    /**
     * Only the unsubscribe text view registers this listener. The host decides whether to proceed,
     * and launchUnsubscribeService is the public method that sends the actual request.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_mail_detail_layout_unsubscribe_tv:

                mCallbacks.onAskUnsubscribeAdvertMail();
                break;

            default:
                break;
        }
    }

    /**
     * Chooses the bottom buttons from the detail flags and the argument's isSupprPossible; when
     * deletion is not possible, no branch runs and both buttons stay hidden. Reply wins over
     * transfer. Example: isReponsePossible false, isTransfertPossible true and isSupprPossible
     * true select the second branch, so the left button deletes and the right one, relabelled
     * Transfert, transfers.
     */
    private void generatesButtons(final RestituerDetailMessageResponse o) {

        View buttonDelete = null;
        View buttonAnswer = null;
        View buttonTransfer = null;

        if (o.getDonnees().isReponsePossible() && mMailEntity.getInfoMsg().isSupprPossible()) {

            mButtonBottomLeft.setVisibility(View.VISIBLE);
            mButtonBottomRight.setVisibility(View.VISIBLE);
            AppearAnimation animLeft = new AppearAnimation(mButtonBottomLeft);
            AppearAnimation animRight = new AppearAnimation(mButtonBottomRight);
            animLeft.start();
            animRight.start();

            buttonDelete = mButtonBottomLeft;
            buttonAnswer = mButtonBottomRight;

        } else if (o.getDonnees().isTransfertPossible() && mMailEntity.getInfoMsg().isSupprPossible()) {

            mButtonBottomLeft.setVisibility(View.VISIBLE);
            mButtonBottomRight.setVisibility(View.VISIBLE);
            AppearAnimation animLeft = new AppearAnimation(mButtonBottomLeft);
            AppearAnimation animRight = new AppearAnimation(mButtonBottomRight);
            animLeft.start();
            animRight.start();

            buttonDelete = mButtonBottomLeft;
            buttonTransfer = mButtonBottomRight;

        } else if (!o.getDonnees().isTransfertPossible() && !o.getDonnees().isReponsePossible() && mMailEntity.getInfoMsg().isSupprPossible()) {

            mButtonBottomRight.setVisibility(View.VISIBLE);
            mButtonBottomRight.setText(getString(R.string.default_delete));

            AppearAnimation animRight = new AppearAnimation(mButtonBottomRight);
            animRight.start();

            buttonDelete = mButtonBottomRight;
        }

        // Listeners are attached to whichever view each role received, so the same right button
        // can delete, answer or transfer depending on the branch taken.
        if (buttonDelete != null) {
            buttonDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickDeleteButton(view);
                }
            });
        }

        if (buttonAnswer != null) {
            buttonAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StatisticHelper.generateClickActionTag(NavigationSectionEnum.MAIL.getStatisticLevel2Index(), getString(R.string.stat_messagerie_clic_repondre_conseiller));
                    // The checks run in order and stop at the first match: missing
                    // forbidden-functions data or a true isIntRepondre gives the no-right dialog,
                    // then an exceeded delay, then a full mailbox. Only when all pass is the host
                    // asked to open the answer screen with the detail entity.
                    if (GMSDataHolder.getInstance().getFonctionsInterdites() == null || GMSDataHolder.getInstance().getFonctionsInterdites().getDonnees().isIntRepondre()) {
                        OkDialogFragment dialogFragment = DialogFragmentBuilder.buildOkInfoDialog(null, getActivity().getString(R.string.gms_error_no_function_right), 0);
                        dialogFragment.show(getActivity().getSupportFragmentManager(), "");
                    } else if (mMailDetailEntity.isDelaiDepasse()) {
                        OkDialogFragment dialogFragment = DialogFragmentBuilder.buildOkInfoDialog(null, getActivity().getString(R.string.gms_error_delay_exceed), 0);
                        dialogFragment.show(getActivity().getSupportFragmentManager(), "");
                    } else if (GMSDataHolder.getInstance().isQuotaDepasse()) {
                        StatisticHelper.generatePageTag(NavigationSectionEnum.MAIL.getStatisticLevel2Index(), getString(R.string.stat_messagerie_popin_boite_de_reception_pleine));
                        OkDialogFragment dialogFragment = DialogFragmentBuilder.buildOkInfoDialog(null, getActivity().getString(R.string.gms_error_quota_exceed), 0);
                        dialogFragment.show(getActivity().getSupportFragmentManager(), "");
                    } else {
                        ((GenericCallbacksForMails) getActivity()).onAskAnswerMail(mMailDetailEntity);
                    }
                }
            });
        }

        if (buttonTransfer != null) {
            mButtonBottomRight.setText("Transfert");
            buttonTransfer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Mirrors the answer checks with isIntTransferer, but once all pass it sends
                    // the transfer request itself instead of delegating to the host.
                    if (GMSDataHolder.getInstance().getFonctionsInterdites() == null || GMSDataHolder.getInstance().getFonctionsInterdites().getDonnees().isIntTransferer()) {
                        OkDialogFragment dialogFragment = DialogFragmentBuilder.buildOkInfoDialog(null, getActivity().getString(R.string.gms_error_no_function_right), 0);
                        dialogFragment.show(getActivity().getSupportFragmentManager(), "");
                    } else if (mMailDetailEntity.isDelaiDepasse()) {
                        OkDialogFragment dialogFragment = DialogFragmentBuilder.buildOkInfoDialog(null, getActivity().getString(R.string.gms_error_delay_exceed), 0);
                        dialogFragment.show(getActivity().getSupportFragmentManager(), "");
                    } else if (GMSDataHolder.getInstance().isQuotaDepasse()) {
                        StatisticHelper.generatePageTag(NavigationSectionEnum.MAIL.getStatisticLevel2Index(), getString(R.string.stat_messagerie_popin_boite_de_reception_pleine));
                        OkDialogFragment dialogFragment = DialogFragmentBuilder.buildOkInfoDialog(null, getActivity().getString(R.string.gms_error_quota_exceed), 0);
                        dialogFragment.show(getActivity().getSupportFragmentManager(), "");
                    } else {
                        // This blocking dialog is hidden by the TransfererMessageResponse branch
                        // or by onServiceFinishWithException.
                        showLoadingDialog();
                        TransferMessageService service = new TransferMessageService(MailDetailFragment.this, mMailEntity.getIdMsg());
                        service.commit();
                    }
                }
            });
        }
    }

    /**
     * Sends the unsubscribe request without showing a loader; onServiceFinishWithSuccess hides the
     * link when the status is "ok".
     */
    public void launchUnsubscribeService() {
        DesabonnerMessagesCommerciauxService service = new DesabonnerMessagesCommerciauxService(this);
        service.commit();
    }

    /**
     * Replaces only CR LF pairs with <br/>, so "a\r\nb" becomes "a<br/>b", while a lone \n or \r
     * is left for the HTML renderer to treat as whitespace. The body must not be null.
     */
    private String encodeStringForWebview(String stringToEncode) {

        return stringToEncode.replace("\r\n", "<br/>");
    }


    /**
     * Closing any of the three result dialogs leaves the detail screen, as the OK button does;
     * other codes are ignored.
     */
    @Override
    public void onCrossClicked(int requestCode) {
        switch (requestCode) {
            case REQUEST_CODE_DIALOG_TRANSFERT:
                getFragmentManager().popBackStack();
                break;

            case REQUEST_CODE_DIALOG_DELETE:
                getFragmentManager().popBackStack();
                break;

            case REQUEST_CODE_DIALOG_DELETE_FROM_TRASH:
                getFragmentManager().popBackStack();
                break;

            default:
                break;
        }
    }

    /**
     * No-op callbacks used before onAttach and after onDetach, so calls through mCallbacks never
     * need a null check; mCallbacks starts with this value.
     */
    private static GenericCallbacksForMails sDummyCallbacks = new GenericCallbacksForMails() {
        @Override
        public void onMailSelected(OdtMessage readingMailEntity, RestituerListeMessagesService.NOM_DOSSIER nomDossier) {
            // Do nothing
        }

        @Override
        public void onMailSelected(DBMailEntity mail, RestituerListeMessagesService.NOM_DOSSIER nomDossier) {
            // Do nothing
        }

        @Override
        public void onAskDisplayDialogNeutral(String messageId, int titleId) {
            // Do nothing
        }

        @Override
        public void onAskDeleteMail() {
            // Do nothing
        }

        @Override
        public void onAskDeleteMailPermanently() {
            // Do nothing
        }

        @Override
        public void onAskDeleteAllMails() {
            // Do nothing
        }

        @Override
        public void onAskAnswerMail(RestituerDetailMessageDonneesEntity detailedMessage) {
            // Do nothing
        }

        @Override
        public void onAskUnsubscribeAdvertMail() {
            // Do nothing
        }
    };

}
