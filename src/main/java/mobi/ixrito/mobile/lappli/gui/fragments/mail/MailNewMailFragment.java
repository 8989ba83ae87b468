/*
 * Composes a message to an advisor in one of four modes read from the arguments: a new contact, a
 * reply to a fetched message, a local or server draft, or text passed in from another section. It
 * fills the fields from the chosen source, validates them, and then sends the message through
 * EnvoyerMessagesService or saves it as a draft. Every service result arrives in the two
 * ServiceListener methods and is routed by comparing the service instance with stored fields or by
 * checking its type. Attachments live in mAttachments and are mirrored in mMapOdtPJEntityView, so
 * a row view can be traced back to its entity. mIsLoadingRights keeps the loading dialog open
 * while the rights request is still pending.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.mail;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BulletSpan;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;

import com.nineoldandroids.view.ViewHelper;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.builders.DialogFragmentBuilder;
import mobi.ixrito.mobile.lappli.error.sasmobile.gms.enregistrerBrouillon.ErrEnregistrerBrouillonErrTech;
import mobi.ixrito.mobile.lappli.error.sasmobile.gms.envoyerMessage.ErrEnvoyerMessageErrTech;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;
import mobi.ixrito.mobile.lappli.gui.activities.mail.MailActivity;
import mobi.ixrito.mobile.lappli.gui.animations.AbstractAnimation;
import mobi.ixrito.mobile.lappli.gui.animations.AppearFromBottomAnimation;
import mobi.ixrito.mobile.lappli.gui.animations.DisappearCenterAnimation;
import mobi.ixrito.mobile.lappli.gui.animations.HorizontalWiggleAnimation;
import mobi.ixrito.mobile.lappli.gui.customs.AttachmentView;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.OkDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.PositiveNegativeDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.SendingMailErrorDialogFragment;
import mobi.ixrito.mobile.lappli.helpers.AttachmentHelper;
import mobi.ixrito.mobile.lappli.helpers.CacheHelper;
import mobi.ixrito.mobile.lappli.helpers.CompressionHelper;
import mobi.ixrito.mobile.lappli.helpers.FileHelper;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.helpers.OrientationHelper;
import mobi.ixrito.mobile.lappli.helpers.RegexHelper;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.helpers.UiHelper;
import mobi.ixrito.mobile.lappli.helpers.UserInfoHelper;
import mobi.ixrito.mobile.lappli.helpers.UserRightsHelper;
import mobi.ixrito.mobile.lappli.helpers.persistence.db.DBMailsHelper;
import mobi.ixrito.mobile.lappli.helpers.persistence.sharedpreferences.SharedPreferencesHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.persistence.db.gms.DBAttachmentEntity;
import mobi.ixrito.mobile.lappli.persistence.db.gms.DBMailEntity;
import mobi.ixrito.mobile.lappli.persistence.ram.gms.GMSDataHolder;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.enregistrerBrouillon.EnregistrerBrouillonResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.enregistrerBrouillon.EnregistrerBrouillonService;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.entities.OdtMessage;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.entities.OdtPJ;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.envoyerMessage.EnvoyerMessageEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.envoyerMessage.EnvoyerMessageResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.envoyerMessage.EnvoyerMessagesService;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.envoyerMessage.OdtPjEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.envoyerMessage.OdtReponseEnvoyerMessageEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.restituerDetailMessage.RestituerDetailMessageDonneesEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.restituerDetailMessage.RestituerDetailMessageResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.restituerDetailMessage.RestituerDetailMessageService;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.restituerDetailPJ.RestituerDetailPJDonneesEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.restituerDetailPJ.RestituerDetailPJResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.restituerDetailPJ.RestituerDetailPJService;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.restituerFonctionsInterditesWebmail.RestituerFonctionsInterditesWebmailService;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.restituerListeMessages.RestituerListeMessagesService;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.restituerListerInterlocuteurs.OdtConseillerEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.restituerListerInterlocuteurs.RestituerListeInterlocuteursResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.restituerListerInterlocuteurs.RestituerListeInterlocuteursService;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.restituernbmessages.RestituerNbMessagesService;

/**
 * Fragment to create a new mail, reply to an existing mail or edit a draft.
 *
 */
public class MailNewMailFragment extends AbstractSgFragment implements TextWatcher,
        View.OnClickListener, ServiceListener, OkDialogFragment.OkDialogCallbacks,
        SendingMailErrorDialogFragment.SendingMailErrorDialogCallbacks {

    /**
     * Argument keys read in onViewCreated. EXTRA_KEY_MODE must be present or view setup throws.
     * The other keys are only consulted in the mode that uses them.
     */
    public static final String EXTRA_KEY_ORIGINAL_MAIL = "new_mail_fragment_mail_to_respond";
    public static final String EXTRA_KEY_LOCAL_DRAFT = "new_mail_fragment_local_draft";
    public static final String EXTRA_KEY_MODE = "new_mail_fragment_mode";
    public static final String EXTRA_KEY_DRAFT = "new_mail_fragment_draft";
    public static final String EXTRA_KEY_CONTENT_FROM_HYBRID = "new_mail_content_from_hybrid";
    public static final String EXTRA_KEY_SUBJECT_FROM_HYBRID = "new_mail_subject_from_hybrid";

    /**
     * Values stored in mEditionMode. They choose the title, the statistic tag, where the initial
     * content comes from, and the type and absence mode that buildMailEntity sets. Any other value
     * gets the contact title and no further setup.
     */
    public static final int MODE_CONTACT = 1; // normal mode, want to contact their advisor
    public static final int MODE_RESPONSE = 2; // user want to respond to one of their mail
    public static final int MODE_DRAFT = 3; // user want to edit one of their draft
    public static final int MODE_FROM_OTHER_SECTION = 4; // new mail opened from another section
    /**
     * Used only to build the remaining-character label. For example, 2990 characters leaves "10"
     * with the plural label. Nothing here stops input beyond this count.
     */
    private static final int CONTENT_MAX_CHARACTER = 3000;
    /**
     * Request code given to the first-mail information dialog, both as its own code and as the
     * target request code; onOk ignores it.
     */
    private static final int REQUEST_CODE_FIRST_MAIL = 0x10;
    private static final String TAG = MailNewMailFragment.class.getName();

    // arguments keys
    private static final String ARG_ATTACHMENTS = "ARG_ATTACHMENTS";
    /**
     * Bundle keys written in onSaveInstanceState and read back at the end of onViewCreated to
     * restore the recipient, its two flags and the attachment list.
     */
    private static final String ARG_RECIPIENT = "ARG_RECIPIENT";
    private static final String ARG_SHOULD_TRANSFER = "ARG_SHOULD_TRANSFER";
    private static final String ARG_AGENCE_DIRECTE = "ARG_AGENCE_DIRECTE";

    // constants
    private static final float OBJECT_MAX_LENGTH = 68;
    /**
     * Combined limit in bytes of base64 text, 1536 * 1024 = 1,572,864. addAttachmentFinal compares
     * the sum of existing N15 sizes plus the new encoded length against it. Base64 grows data by
     * about 4/3, so the raw file content that fits is smaller than this number.
     */
    private static final float ATTACHMENT_MAX_SIZE = 1536 * 1024; // 1.5Mo
    private EditText mMailSubject;
    private EditText mMailContent;
    private TextView mCharacterCounter;
    private TextView mRecipient;
    private LinearLayout mAttachmentsContainer;
    private Button mSendMail;
    private ProgressBar mSendingProgress;
    private AppearFromBottomAnimation mWellSendIconAnimation;
    private DisappearCenterAnimation mSendButtonAnimation;
    /**
     * Starts as the no-op implementation, so host calls made before onViewCreated or after
     * onDetach do nothing instead of failing on null.
     */
    private Callbacks mCallbacks = sDummyCallbacks;
    // the recipient currently selected
    private OdtConseillerEntity mMailRecipient;
    /**
     * Set once from EXTRA_KEY_MODE in onViewCreated and read by setup, building, saving and the
     * success animation.
     */
    private int mEditionMode;

    /**
     * Kept so onServiceFinishWithSuccess can recognise the detail reply by identity. It is
     * reassigned for a server draft, for a local draft's origin message, and for a local draft's
     * SGId.
     */
    private RestituerDetailMessageService mDetailMailService;
    /**
     * Two separate instances of the same service class.
     * handleRestituerListeInterlocuteursServiceFinished tells by identity whether the list was
     * wanted for the picker or to resolve a local draft's advisor.
     */
    private RestituerListeInterlocuteursService mRestituerListeInterlocuteursServiceForRecipientPicker;
    private RestituerListeInterlocuteursService mRestituerListeInterlocuteursServiceForDraft;
    /**
     * Replaced on every send and compared by identity in both listener methods, so only the latest
     * send's result drives the button and the popups.
     */
    private EnvoyerMessagesService mMailSenderService;
    /**
     * Detail of the message being replied to, or of the server draft once fetched. It stays null
     * for contact mode and for local drafts without an origin message.
     */
    private RestituerDetailMessageDonneesEntity mOriginalDetailMail;
    /**
     * Non-null only in MODE_DRAFT when a stored draft was passed. Many branches test it to tell
     * local drafts from server drafts.
     */
    private DBMailEntity mLocalDraft;
    private View mRecipientLayout;
    /**
     * Advisor list cached after the first successful fetch. When it is non-empty, the picker opens
     * without a new request.
     */
    private List<OdtConseillerEntity> mRecipientList;
    // connected user can transfert his call on away mode
    private boolean mShouldTransfertOnAway;
    /**
     * Entities sent or saved with the message, in the order they were added. Their views are
     * inserted at index 0, so the screen shows the newest one first.
     */
    private List<OdtPjEntity> mAttachments;
    /**
     * Number of attachment-detail requests still pending. The action-bar loader is hidden when it
     * drops back to zero.
     */
    private int mAttachmentBeingRetrievedCounter;
    private ImageView mWellSendIcon;
    // we need this map to attach an item view to its view to remove it from view on user action
    private Map<OdtPjEntity, View> mMapOdtPJEntityView;
    /**
     * Set when a file is added through addAttachmentFinal or when removeAttachment runs. Loading a
     * draft's or the saved state's attachments does not set it. shouldBeSaved reads it for drafts.
     */
    private boolean mAttachmentChanged = false;
    // true when the attachments come back from saved state instead of the draft
    private boolean mAttachmentsRestored = false;
    /**
     * True while the rights request started in onResume is pending. Other handlers skip
     * hideLoadingDialog while it is set, so the dialog stays up until rights are known.
     */
    private boolean mIsLoadingRights = false;
    /**
     * Row whose delete area was tapped. It waits here until the host confirms and calls
     * removeAttachment, which clears it.
     */
    private AttachmentView mAttachementToRemove = null;
    /**
     * When set by the host, handleEndSaveDraft logs out through MailActivity instead of leaving
     * the screen.
     */
    private boolean mMustLogoutAfterSavingDraft = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Resets per-instance state. mAttachments starts empty, so any restored attachments come
        // only from the saved-state bundle later in onViewCreated.
        super.onCreate(savedInstanceState);
        mMailRecipient = null;
        mShouldTransfertOnAway = false;
        mAgenceDirecte = false;
        mAttachments = new ArrayList<>();
        mAttachmentBeingRetrievedCounter = 0;
        mMapOdtPJEntityView = new HashMap<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both text fields share this fragment as TextWatcher. Their click listeners clear the red
        // error backgrounds that the check methods set.
        View rootView = inflater.inflate(R.layout.fragment_mail_new_mail, container, false);
        mRecipientLayout = rootView.findViewById(R.id.fragment_mail_new_mail_recipient_layout);
        mMailSubject = (EditText) rootView.findViewById(R.id.fragment_mail_new_mail_subject);
        mMailSubject.addTextChangedListener(this);
        mMailSubject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearRedBorderBackground();
            }
        });
        mMailContent = (EditText) rootView.findViewById(R.id.fragment_mail_new_mail_content);
        mMailContent.addTextChangedListener(this);
        mMailContent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clearRedBorderBackground();
            }
        });
        mCharacterCounter = (TextView) rootView.findViewById(R.id.fragment_mail_character_counter);
        mSendMail = (Button) rootView.findViewById(R.id.fragment_mail_new_mail_send_btn);
        mSendMail.setOnClickListener(this);
        mRecipient = (TextView) rootView.findViewById(R.id.fragment_mail_new_mail_recipient_textview);
        // The attachment button, like the send button, is handled in onClick by view id.
        rootView.findViewById(R.id.fragment_mail_new_mail_attachment).setOnClickListener(this);
        mSendingProgress = (ProgressBar) rootView.findViewById(R.id.fragment_mail_new_mail_send_progress_bar);
        mAttachmentsContainer = (LinearLayout) rootView.findViewById(R.id.fragment_mail_new_mail_attachment_container);
        mWellSendIcon = (ImageView) rootView.findViewById(R.id.fragment_mail_new_mail_well_send_icon);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host must implement Callbacks. This is checked here rather than when the fragment is
        // attached.
        if (!(getActivity() instanceof Callbacks)) {
            throw new IllegalStateException(
                    "Hosting activity must implement fragment callbacks");
        }
        int message = 0;
        Bundle args = getArguments();
        if (!args.containsKey(EXTRA_KEY_MODE)) {
            throw new IllegalStateException("Edition mode must be set.");
        }
        mCallbacks = (Callbacks) getActivity();
        mEditionMode = args.getInt(EXTRA_KEY_MODE);
        // A non-null saved state means attachments will be re-added from ARG_ATTACHMENTS at the
        // end of this method. The draft's own attachments are therefore neither added nor fetched,
        // so they are not duplicated.
        mAttachmentsRestored = savedInstanceState != null;
        switch (mEditionMode) {
            case MODE_CONTACT:
                StatisticHelper.generatePageTag(NavigationSectionEnum.MAIL.getStatisticLevel2Index(),
                        getString(R.string.stat_messagerie_redaction_d_un_nouveau_message));
                message = R.string.mail_new_mail_fragment_contact_title;
                break;
            case MODE_RESPONSE:
                StatisticHelper.generatePageTag(NavigationSectionEnum.MAIL.getStatisticLevel2Index(),
                        getString(R.string.stat_messagerie_redaction_d_une_reponse));
                message = R.string.mail_new_mail_fragment_response_title;
                if (!args.containsKey(EXTRA_KEY_ORIGINAL_MAIL)) {
                    throw new IllegalStateException("No mail to respond with "
                            + "MODE_RESPONSE");
                }
                // The original message arrives fully in the arguments, so the fields are filled
                // right away without a request.
                mOriginalDetailMail = (RestituerDetailMessageDonneesEntity) args
                        .getSerializable(EXTRA_KEY_ORIGINAL_MAIL);
                populateViewWithOnlineMailDetail(mOriginalDetailMail);
                break;
            case MODE_DRAFT:
                StatisticHelper.generatePageTag(NavigationSectionEnum.MAIL.getStatisticLevel2Index(),
                        getString(R.string.stat_messagerie_lecture_message_brouillon));
                message = R.string.mail_new_mail_fragment_draft_title;
                // A stored draft fills the fields at once and converts its DB attachments. Without
                // one, the server draft's id comes from EXTRA_KEY_DRAFT and its detail is fetched;
                // that reply hides the loading dialog.
                mLocalDraft = (DBMailEntity) args.getSerializable(EXTRA_KEY_LOCAL_DRAFT);
                if (mLocalDraft != null) {
                    populateViewWithLocalDraftDetail(mLocalDraft);
                    if (!mAttachmentsRestored) {
                        for (DBAttachmentEntity dbAttachment : mLocalDraft.getAttachments()) {
                            addViewAndPJ(new OdtPjEntity(dbAttachment));
                        }
                    }

                } else {
                    OdtMessage draft = (OdtMessage) args.getSerializable(EXTRA_KEY_DRAFT);
                    mDetailMailService = new RestituerDetailMessageService(this, draft.getIdMsg());
                    mDetailMailService.commit();
                    showLoadingDialog();
                }
                break;
            case MODE_FROM_OTHER_SECTION:
                StatisticHelper.generatePageTag(NavigationSectionEnum.MAIL.getStatisticLevel2Index(),
                        getString(R.string.stat_messagerie_redaction_d_un_nouveau_message));
                message = R.string.mail_new_mail_fragment_contact_title;
                // Subject and body are prefilled only when their keys are present. The recipient
                // is still chosen through the picker.
                if (args.containsKey(EXTRA_KEY_SUBJECT_FROM_HYBRID)) {
                    mMailSubject.setText(args.getString(EXTRA_KEY_SUBJECT_FROM_HYBRID));
                }
                if (args.containsKey(EXTRA_KEY_CONTENT_FROM_HYBRID)) {
                    mMailContent.setText(args.getString(EXTRA_KEY_CONTENT_FROM_HYBRID));
                }
                break;
            default:
                message = R.string.mail_new_mail_fragment_contact_title;
                break;
        }
        getActivity().setTitle(message);
        // Must run after the mode switch because it reads mEditionMode and mOriginalDetailMail.
        // For a server draft the detail has not arrived yet, so mOriginalDetailMail is still null
        // and the recipient layout stays pickable.
        setUpViewContent();

        // Runs after the mode setup. The restored attachments replace those of the draft, which
        // are then not loaded again.
        if (savedInstanceState != null) {
            // A null saved recipient leaves the label unchanged, but both flags are restored
            // either way.
            setRecipient((OdtConseillerEntity) savedInstanceState.getSerializable(ARG_RECIPIENT),
                    savedInstanceState.getBoolean(ARG_SHOULD_TRANSFER), savedInstanceState.getBoolean(ARG_AGENCE_DIRECTE));
            List<OdtPjEntity> attachments = (List<OdtPjEntity>) savedInstanceState.getSerializable(ARG_ATTACHMENTS);
            for (OdtPjEntity attachment : attachments) {
                addViewAndPJ(attachment);
            }

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clears the rights flag on each start, so a flag left over from before the fragment was
        // stopped cannot keep the loading dialog open.
        mIsLoadingRights = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only when the user holds the MAILS right. If the forbidden-functions data is not
        // cached yet, it is requested behind the loading dialog. In that case the first-mail popup
        // waits for a later onResume, when the data is cached.
        if (UserRightsHelper.hasRight(new WeakReference<>(AbstractSgActivity.class.cast(getActivity())), UserInfoHelper.RightsEnum.MAILS)) {
            if (GMSDataHolder.getInstance().getFonctionsInterdites() == null) {
                mIsLoadingRights = true;
                showLoadingDialog();
                new RestituerFonctionsInterditesWebmailService(this).commit();
            } else {
                // the first mail information popup is shown only once
                if (SharedPreferencesHelper.getBoolean("sgmobile_prefs_name_10", "sgmobile_prefs_name_10_0", true)) {
                    SharedPreferencesHelper.putBoolean("sgmobile_prefs_name_10", "sgmobile_prefs_name_10_0", false);

                    // créé le visuel de la liste
                    SpannableString bullet1 = new SpannableString(getString(R.string.mail_new_mail_first_mail_information2));
                    // BulletSpan with a gap width of 10, black color and radius 6, spread over the
                    // whole string so each line gets its own bullet.
                    bullet1.setSpan(new BulletSpan(10, Color.BLACK, 6), 0, bullet1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    SpannableString bullet2 = new SpannableString(getString(R.string.mail_new_mail_first_mail_information3));
                    bullet2.setSpan(new BulletSpan(10, Color.BLACK, 6), 0, bullet2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    SpannableString bullet3 = new SpannableString(getString(R.string.mail_new_mail_first_mail_information4));
                    bullet3.setSpan(new BulletSpan(10, Color.BLACK, 6), 0, bullet3.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    SpannableString bullet4 = new SpannableString(getString(R.string.mail_new_mail_first_mail_information5));
                    bullet4.setSpan(new BulletSpan(10, Color.BLACK, 6), 0, bullet4.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                    // créé le contenu du popup
                    SpannableStringBuilder longDescription = new SpannableStringBuilder();
                    // Builds the text as: intro, a blank line, four bullet lines, a blank line,
                    // then the closing string.
                    longDescription.append(getString(R.string.mail_new_mail_first_mail_information1)).append("\n\n")
                            .append(bullet1).append("\n").append(bullet2).append("\n").append(bullet3).append("\n")
                            .append(bullet4).append("\n\n").append(getString(R.string.mail_new_mail_first_mail_information6));


                    // Built with the plain intro as its message. The arguments then receive the
                    // styled text under bundle_key_message and a left gravity under
                    // bundle_key_msg_gravity.
                    final OkDialogFragment dialog = DialogFragmentBuilder.buildOkDialog(
                            getString(R.string.default_information),
                            getString(R.string.mail_new_mail_first_mail_information1),
                            0, REQUEST_CODE_FIRST_MAIL, 0, DialogFragmentBuilder.STYLE_INFO, false, true
                    );
                    dialog.getArguments().putInt("bundle_key_msg_gravity", Gravity.LEFT);
                    dialog.getArguments().putCharSequence("bundle_key_message", longDescription);
                    dialog.setTargetFragment(this, REQUEST_CODE_FIRST_MAIL);

                    // appel le popup
                    new CountDownTimer(500, 500) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            dialog.show(getFragmentManager(), getClass().getSimpleName());
                        }
                    }.start();
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(ARG_RECIPIENT, mMailRecipient);
        outState.putBoolean(ARG_SHOULD_TRANSFER, mShouldTransfertOnAway);
        // The cast works because mAttachments is the ArrayList created in onCreate, which
        // implements Serializable.
        outState.putSerializable(ARG_ATTACHMENTS, (Serializable) mAttachments);
        outState.putBoolean(ARG_AGENCE_DIRECTE, mAgenceDirecte);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Re-enables touches and unlocks orientation in case a send or save left them locked, then
        // swaps in the no-op callbacks.
        setEditable(true);
        OrientationHelper.unlockOrientation(((AbstractSgActivity) getActivity()));
        mCallbacks = sDummyCallbacks;
    }

    /**
     * Set up view (content, behavior, listener)
     */
    private void setUpViewContent() {
        // In a reply, or once a fetched message with a non-empty id is present, the recipient and
        // subject are fixed: the arrow is hidden and the subject is disabled. Otherwise the
        // recipient layout opens the picker through onClick.
        if (mEditionMode == MODE_RESPONSE || (mOriginalDetailMail != null && !"".equals(mOriginalDetailMail.getMessage().getIdMsg()))) {
            mRecipientLayout.setClickable(false);
            mRecipientLayout.findViewById(R.id.fragment_mail_new_mail_recipient_arrow).setVisibility(View.INVISIBLE);
            mMailSubject.setClickable(false);
            mMailSubject.setEnabled(false);
        } else {
            mRecipientLayout.setOnClickListener(this);
        }

        // The keyboard action R.id.action_send_mail calls checkMail and sendMail directly, unlike
        // the send button, which goes through checkAndSendMail.
        mMailContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                switch (actionId) {
                    case R.id.action_send_mail:
                        if (checkMail()) {
                            sendMail();
                        }
                        handled = true;
                        break;

                    default:
                        break;
                }
                return handled;
            }
        });

    }

    /**
     * Enable or disable mailbox touch events.
     *
     * @param isEditable true to allow touch events
     */

    private void setEditable(boolean isEditable) {
        // Only MailActivity supports toggling touches. Under any other host this has no effect.
        if (getActivity() != null && getActivity() instanceof MailActivity) {
            ((MailActivity) getActivity()).setActivityTouchable(isEditable);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // choose recipient
            case R.id.fragment_mail_new_mail_recipient_layout:
                // Uses the cached list when it is non-empty. Otherwise it creates the picker
                // service once and commits it again on each tap; the reply continues in
                // handleRestituerListeInterlocuteursServiceFinished.
                clearRedBorderBackground();
                if (mRecipientList == null || mRecipientList.size() == 0) {
                    if (mRestituerListeInterlocuteursServiceForRecipientPicker == null) {
                        mRestituerListeInterlocuteursServiceForRecipientPicker = new RestituerListeInterlocuteursService(this);
                    }
                    showLoadingDialog();
                    mRestituerListeInterlocuteursServiceForRecipientPicker.commit();
                } else {
                    handleRecipientsRetrievedForPicker();
                }
                break;
            case R.id.fragment_mail_new_mail_subject:
            case R.id.fragment_mail_new_mail_content:
                clearRedBorderBackground();
                break;

            // add a new attachment file
            case R.id.fragment_mail_new_mail_attachment:
                // Delegates picking to the host, which is expected to call addAttachment with the
                // chosen path.
                StatisticHelper.generateClickActionTag(NavigationSectionEnum.MAIL.getStatisticLevel2Index(),
                        getString(R.string.stat_messagerie_clic_ajouter_piece_jointe));
                mCallbacks.onAttachmentPickerRequested();
                break;
            // send the mail
            case R.id.fragment_mail_new_mail_send_btn:
                checkAndSendMail();
                break;
            default:
                break;
        }
    }

    private void checkAndSendMail() {
        StatisticHelper.generateClickActionTag(
                NavigationSectionEnum.MAIL.getStatisticLevel2Index(),
                getString(R.string.stat_messagerie_clic_envoi_message));
        // Sending needs the forbidden-functions data to be loaded with isIntEnvoyer false; a null
        // data holder also leads to the no-right popup. Then, for example, with rights loaded,
        // sending allowed and quota not exceeded, the flow is checkMail followed by sendMail.
        if (GMSDataHolder.getInstance().getFonctionsInterdites() != null
                && !GMSDataHolder.getInstance().getFonctionsInterdites().getDonnees().isIntEnvoyer()) {
            if (!GMSDataHolder.getInstance().isQuotaDepasse()) {
                if (checkMail())
                    sendMail();
            } else {
                StatisticHelper.generatePageTag(
                        NavigationSectionEnum.MAIL.getStatisticLevel2Index(),
                        this.getString(R.string.stat_messagerie_popin_boite_de_reception_pleine)
                );
                OkDialogFragment dialog = DialogFragmentBuilder.buildOkInfoDialog(null, getActivity().getString(R.string.gms_error_quota_exceed), 0);
                dialog.show(getActivity().getSupportFragmentManager(), "dialog_neutral");

            }
        } else {
            // popup droit d'accès
            OkDialogFragment dialog = DialogFragmentBuilder.buildOkInfoDialog(null, getActivity().getString(R.string.gms_error_no_function_right), 0);
            dialog.show(getActivity().getSupportFragmentManager(), "dialog_neutral");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    // Handle character counter
    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Remaining count with a singular label below 2. For example, 2999 characters gives "1"
        // with the singular label, 2998 gives "2" with the plural, and 0 or negative counts also
        // use the singular. Here the length is that of whichever field changed.
        if (CONTENT_MAX_CHARACTER
                - charSequence.length() < 2) {
            mCharacterCounter.setText(CONTENT_MAX_CHARACTER
                    - charSequence.length()
                    + " "
                    + getString(R.string.mail_new_mail_character));
        } else {
            mCharacterCounter.setText(CONTENT_MAX_CHARACTER
                    - charSequence.length()
                    + " "
                    + getString(R.string.mail_new_mail_characters));
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Recomputes from the body field whichever field changed, so the counter always reflects
        // the message body. The first setText is immediately replaced by one of the branches.
        mCharacterCounter.setText(CONTENT_MAX_CHARACTER - mMailContent.getText().length() + " " + getString(R.string.mail_new_mail_characters));
        if (CONTENT_MAX_CHARACTER - mMailContent.getText().length() < 2) {
            mCharacterCounter.setText(CONTENT_MAX_CHARACTER - mMailContent.getText().length() + " " + getString(R.string.mail_new_mail_character));
        } else {
            mCharacterCounter.setText(CONTENT_MAX_CHARACTER - mMailContent.getText().length() + " " + getString(R.string.mail_new_mail_characters));
        }
    }

    @Override
    public void onServiceFinishWithSuccess(AbstractService abstractService, Object o) {
        // All handling is skipped unless isValid() holds. Touches are re-enabled for every result
        // that gets through.
        if (isValid()) {
            setEditable(true);
            // Rights reply. If isIntEcrire is set, the user may not write: a popup is shown and
            // the screen is left, by finishing the activity when opened from another section or by
            // popping the back stack otherwise.
            if (abstractService instanceof RestituerFonctionsInterditesWebmailService) {
                mIsLoadingRights = false;
                hideLoadingDialog();
                if (GMSDataHolder.getInstance().getFonctionsInterdites() != null) {
                    if (GMSDataHolder.getInstance().getFonctionsInterdites().getDonnees().isIntEcrire()) {
                        OkDialogFragment dialog = DialogFragmentBuilder.buildOkInfoDialog(null, getActivity().getString(R.string.gms_error_no_function_right), 0);
                        dialog.show(getActivity().getSupportFragmentManager(), "dialog_neutral");
                        if (mEditionMode == MODE_FROM_OTHER_SECTION) {
                            getActivity().finish();
                        } else {
                            getActivity().getSupportFragmentManager().popBackStack();
                        }
                    }
                }
            } else if (abstractService == mMailSenderService) {
                int statSendMail = R.string.stat_messagerie_envoi_message_OK;
                if (o instanceof EnvoyerMessageResponse) {
                    OdtReponseEnvoyerMessageEntity response = ((EnvoyerMessageResponse) o).getDonnees();
                    LogHelper.logInfo(TAG, "mail send , quota extend :" + response.isQuotaDepasse());
                    animateSendSuccess();
                } else if (o instanceof ErrEnvoyerMessageErrTech) {
                    statSendMail = R.string.stat_messagerie_envoi_message_KO;
                    initSendButton();
                    showGenericSendingErrorPopup();
                } else {
                    statSendMail = R.string.stat_messagerie_envoi_message_KO;
                    initSendButton();
                }
                StatisticHelper.generatePageTag(
                        NavigationSectionEnum.MAIL.getStatisticLevel2Index(), getString(statSendMail));
            } else if (abstractService == mDetailMailService && o instanceof RestituerDetailMessageResponse) {
                // the service response is stored on RestituerDetailMessageDonneesEntity object
                mOriginalDetailMail =
                        ((RestituerDetailMessageResponse) o).getDonnees();
                populateViewWithOnlineMailDetail(mOriginalDetailMail);
                if (!mAttachmentsRestored) {
                    retrieveAttachmentsForOnlineDraft();
                }
                if (!mIsLoadingRights) {
                    hideLoadingDialog();
                }
            } else if (abstractService instanceof RestituerDetailPJService) {
                mAttachmentBeingRetrievedCounter--;
                if (o instanceof RestituerDetailPJResponse) {
                    RestituerDetailPJDonneesEntity attachment = ((RestituerDetailPJResponse) o).getDonnees();
                    OdtPjEntity entityForUpload = new OdtPjEntity(attachment);
                    addViewAndPJ(entityForUpload);
                }
                if (mAttachmentBeingRetrievedCounter == 0) {
                    hideLoadingActionBar();
                }

            } else if (abstractService instanceof RestituerListeInterlocuteursService) {
                handleRestituerListeInterlocuteursServiceFinished(abstractService, o);
            }
        }
    }

    private void showGenericSendingErrorPopup() {
        // Targets this fragment so the dialog's retry, save-as-draft and cancel choices reach the
        // SendingMailErrorDialogCallbacks below. The request code 1 is not read here.
        SendingMailErrorDialogFragment dialog = new SendingMailErrorDialogFragment();
        dialog.setTargetFragment(this, 1);
        dialog.show(getFragmentManager(), null);
    }

    private void handleRestituerListeInterlocuteursServiceFinished(AbstractService abstractService, Object o) {
        // The dialog is hidden first, so a reply whose status is not "ok" is simply dropped with
        // nothing else shown.
        if (!mIsLoadingRights) {
            hideLoadingDialog();
        }
        if (o instanceof RestituerListeInterlocuteursResponse
                && "ok".equals(((RestituerListeInterlocuteursResponse) o).getCommun().getStatut())) {
            // The list is cached for both uses before dispatching. An empty list for the picker
            // shows an alert instead of opening it.
            mRecipientList = ((RestituerListeInterlocuteursResponse) o).getDonnees().getListeConseillers();
            if (abstractService == mRestituerListeInterlocuteursServiceForDraft) {
                handleRecipientRetrieveForDraft();
            } else if (abstractService == mRestituerListeInterlocuteursServiceForRecipientPicker) {
                if (mRecipientList.size() > 0) {
                    handleRecipientsRetrievedForPicker();
                } else {
                    // no recipient... we cannot ask who to contact if no one is here
                    DialogFragmentBuilder.buildOkDialog(null, getString(R.string.mail_new_mail_no_recipient), 0,
                            0, R.drawable.ic_warning, DialogFragmentBuilder.STYLE_ALERT, false, true).show(getFragmentManager(), PositiveNegativeDialogFragment.class.getName());
                }
            }
        }
    }

    private void handleRecipientRetrieveForDraft() {
        // The advisor is matched by id among the fetched list; with no match the label keeps its
        // current text. Without an advisor id but with a server id, the detail is fetched so its
        // destinataire can fill the label. With neither, nothing happens.
        if (mLocalDraft != null) {
            if (mLocalDraft.getSGIdConseiller() != null) {
                for (OdtConseillerEntity conseillerEntity : mRecipientList) {
                    if (conseillerEntity.getIdConseiller().equals(mLocalDraft.getSGIdConseiller())) {
                        mRecipient.setText(conseillerEntity.getPrenom() + " " + conseillerEntity.getNom());
                        mMailRecipient = conseillerEntity;
                        break;
                    }
                }

            } else if (mLocalDraft.getSGId() != null) {
                mDetailMailService = new RestituerDetailMessageService(this, mLocalDraft.getSGId());
                mDetailMailService.commit();
            }
        }
    }

    private void handleRecipientsRetrievedForPicker() {
        // Passes the chosen entity when there is one. Otherwise it passes the label text, which
        // may be a fetched destinataire or the default placeholder.
        if (mMailRecipient != null) {
            mCallbacks.onRecipientsRequested(mRecipientList, mMailRecipient,
                    mShouldTransfertOnAway, mAgenceDirecte);
        } else {
            mCallbacks.onRecipientsRequested(mRecipientList,
                    mRecipient.getText().toString(), mShouldTransfertOnAway, mAgenceDirecte);
        }
    }

    @Override
    public void onServiceFinishWithException(AbstractService abstractService, Exception e) {

        // Failures also lower the pending attachment count and clear the rights flag, so the
        // loaders can close. initSendButton runs for any failing service, and only a send failure
        // gets the KO tag and the retry/save popup.
        if (isValid()) {
            if (abstractService instanceof RestituerFonctionsInterditesWebmailService) {
                mIsLoadingRights = false;
            }
            if (abstractService instanceof RestituerDetailPJService) {
                mAttachmentBeingRetrievedCounter--;
                if (mAttachmentBeingRetrievedCounter == 0) {
                    hideLoadingActionBar();
                }
            }
            // enable app interaction
            setEditable(true);
            if (!mIsLoadingRights) {
                hideLoadingDialog();
            }
            initSendButton();
            if (abstractService == mMailSenderService) {
                StatisticHelper.generatePageTag(NavigationSectionEnum.MAIL.getStatisticLevel2Index(),
                        this.getString(R.string.stat_messagerie_envoi_message_KO));
                showGenericSendingErrorPopup();
            }
        }
    }

    /**
     * Set the recipients of the new mail.
     *
     * @param recipient the selected conseiller.
     */
    public void setRecipient(OdtConseillerEntity recipient, boolean shouldTransferOnAway, boolean agenceDirecte) {
        // Called by the host after picking and on state restore. Both flags are stored even when
        // recipient is null, which happens when no advisor was picked before rotation.
        mShouldTransfertOnAway = shouldTransferOnAway;
        mAgenceDirecte = agenceDirecte;
        if (recipient != null) {
            mMailRecipient = recipient;
            mRecipient.setText(mMailRecipient.getPrenom() + " "
                    + mMailRecipient.getNom());
        }
    }

    /**
     * Clear red border background
     */
    private void clearRedBorderBackground() {
        // Resets all three fields to the normal background, undoing the red error look set by
        // checkRecipient, checkSubject and checkContent.
        UiHelper.setBackgroundDrawable(mMailContent, R.drawable.basic_button);
        UiHelper.setBackgroundDrawable(mMailSubject, R.drawable.basic_button);
        UiHelper.setBackgroundDrawable(mRecipientLayout, R.drawable.basic_button);

    }

    public int getEditionMode() {
        return mEditionMode;
    }

    /**
     * Send request to save mail in draft.
     */
    public void saveMailInDraft() {
        // Locks touches and shows the loading dialog before choosing a path. When the quota is not
        // exceeded, the draft goes to the server; when it is, it is stored only in the local
        // database. Both paths end in handleEndSaveDraft, which leaves the screen.
        setEditable(false);
        showLoadingDialog();
        if (!GMSDataHolder.getInstance().isQuotaDepasse()) {
            EnregistrerBrouillonService saveDraftService = new EnregistrerBrouillonService(new ServiceListener() {
                @Override
                public void onServiceFinishWithSuccess(AbstractService abstractService, Object o) {
                    if (isValid()) {
                        if (!mIsLoadingRights) {
                            hideLoadingDialog();
                        }
                        // A technical-error object ends the save the same way as a real response.
                        // Any other object leaves the dialog open and the screen in place.
                        if (o instanceof EnregistrerBrouillonResponse || o instanceof ErrEnregistrerBrouillonErrTech) {
                            handleEndSaveDraft();
                        }
                    }
                }

                @Override
                public void onServiceFinishWithException(AbstractService abstractService, Exception e) {
                    // Failure also ends the save. This listener has no isValid() check before
                    // calling handleEndSaveDraft.
                    handleEndSaveDraft();
                }
            }, buildMailEntity(true));
            saveDraftService.commit();
        } else {
            DBMailsHelper.saveNewDraftLocally(buildMailEntity(true));
            handleEndSaveDraft();
        }
    }

    private void handleEndSaveDraft() {
        if (!mIsLoadingRights) {
            hideLoadingDialog();
        }
        // Invalidates the cached count and list services so the mailbox refetches and shows the
        // new draft.
        CacheHelper.getCacheManagerForService().invalidateForAService(RestituerNbMessagesService.class);
        CacheHelper.getCacheManagerForService().invalidateForAService(RestituerListeMessagesService.class);
        // The logout branch casts the host to MailActivity, so setMustLogoutAfterSave should only
        // be used under that host.
        if (mMustLogoutAfterSavingDraft) {
            ((MailActivity) getActivity()).doLogout();
        } else {
            if (mEditionMode == MODE_FROM_OTHER_SECTION) {
                getActivity().finish();
            } else {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        }
    }

    /**
     * Set by the host before calling saveMailInDraft. It decides in handleEndSaveDraft between
     * logging out and leaving the screen.
     */
    public void setMustLogoutAfterSave(boolean mustLogOut) {
        mMustLogoutAfterSavingDraft = mustLogOut;
    }

    /**
     * Send the new email to the user's advisor.
     */
    private void sendMail() {
        // Order matters: input and orientation are locked and the shrink animation starts before
        // the request is committed. The animation's onEnd then shows the progress bar, and the
        // reply reverses the same animation in animateSendSuccess.
        setEditable(false);
        OrientationHelper.lockOrientation((AbstractSgActivity) getActivity());
        setUpSendButtonAnimation();
        mSendButtonAnimation.start();
        mMailSenderService = new EnvoyerMessagesService(this, buildMailEntity(false));
        mMailSenderService.commit();

    }

    /**
     * Add a new view (layout) and import the pj associate to this view. The view as a cross
     * associate to it for removing it from the view and not import the pj.
     *
     * @param pj the pj to import with the mail.
     */
    private void addViewAndPJ(final OdtPjEntity pj) {
        // Every attachment, whether from a draft, saved state, a fetched reply or a new file,
        // passes through here. A size of zero or less throws.
        if (pj.getN15_taillePJ() <= 0) {
            throw new IllegalStateException("size null");
        }

        // The entity is listed first, then its row is built and recorded in the map, so
        // removeAttachment can find the entity from the row.
        mAttachments.add(pj);
        // build whole item attachment label
        final AttachmentView attachmentEntry = new AttachmentView(getActivity());
        attachmentEntry.setModel(pj);
        attachmentEntry.enableDeleteMode();
        // The left part opens a preview from the stored name and base64 data. The right part only
        // records the row and asks the host to confirm; removal happens when the host calls
        // removeAttachment.
        attachmentEntry.getLeftLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticHelper.generateClickActionTag(NavigationSectionEnum.MAIL.getStatisticLevel2Index(),
                        v.getContext().getString(R.string.stat_messagerie_clic_consultation_piece_jointe));
                AttachmentHelper.displayAttachmentPreview(pj.getNomPJ(), pj.getB64_dataPJ());
            }
        });
        attachmentEntry.getRightLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAttachementToRemove = attachmentEntry;
                // we only want to confirm the remove the attachment
                mCallbacks.onRemoveAttachmentRequest(attachmentEntry.getAttachmentLabel());
            }
        });
        // store the new view into a map
        mMapOdtPJEntityView.put(pj, attachmentEntry);
        // attach the new view to the parent
        mAttachmentsContainer.addView(attachmentEntry, 0);
        if (pj.getN15_taillePJ() <= 0) {
            throw new IllegalStateException("size null");
        }
    }

    /**
     * Remove the specify pj from view and remove it from attachments entities to upload.
     *
     */
    public void removeAttachment() {
        // Marks attachments as changed even when no row is pending. Entries are found by comparing
        // the row view by identity, and the entity is removed from the list by equals.
        mAttachmentChanged = true;
        if (mAttachementToRemove != null) {
            Iterator it = mMapOdtPJEntityView.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry pairs = (Map.Entry) it.next();
                if (pairs.getValue() == mAttachementToRemove) {
                    mAttachments.remove(pairs.getKey());
                    mAttachmentsContainer.removeView((View) pairs.getValue());
                    // Removing through the iterator keeps the loop over the map's entry set valid.
                    it.remove(); // avoids a ConcurrentModificationException
                }
            }
        }
        mAttachementToRemove = null;

    }

    /**
     * Populate main view with local draft properties.
     *
     * @param localDraft a local draft.
     */
    private void populateViewWithLocalDraftDetail(DBMailEntity localDraft) {
        // Subject and body come from the stored draft. The loading dialog is then shown and the
        // recipient is resolved in one of three ways: from the origin message's detail when both
        // body and origin id exist, from a fresh advisor list, or from the cached list.
        mMailContent.setText(localDraft.getBody());
        mMailSubject.setText(localDraft.getHeader());
        showLoadingDialog();
        if (localDraft.getBody() != null && localDraft.getSGIdOrigin() != null) {
            // retrieve all mail information because some headers are reusable
            mDetailMailService = new RestituerDetailMessageService(this, localDraft.getSGIdOrigin());
            mDetailMailService.commit();
        } else if (mRecipientList == null || mRecipientList.size() == 0) {
            if (mRestituerListeInterlocuteursServiceForDraft == null) {
                mRestituerListeInterlocuteursServiceForDraft = new RestituerListeInterlocuteursService(this);
            }
            mRestituerListeInterlocuteursServiceForDraft.commit();
        } else {
            handleRecipientRetrieveForDraft();
        }
    }

    /**
     * Populate main view with original mail properties.
     *
     * @param originalDetailMail a detail on original mail.
     */
    private void populateViewWithOnlineMailDetail(RestituerDetailMessageDonneesEntity originalDetailMail) {
        // In a reply, the subject is the suggested reply subject and the body is the header block
        // (or "") followed by the original body; for example, header "X" and body "Y" give "XY".
        // In a server draft, body, subject and recipient come from the message. For a local draft
        // only the recipient label is taken, keeping the locally stored text.
        if (mEditionMode == MODE_RESPONSE) {
            mMailSubject.setText(originalDetailMail.getObjetReponse());
            String content = originalDetailMail.getCartoucheReponse() != null ? originalDetailMail.getCartoucheReponse() : "";
            content += originalDetailMail.getMessage().getCorps();
            mMailContent.setText(content);
            // An empty destinataire leaves the label as it was.
            if (!"".equals(originalDetailMail.getMessage().getDestinataire())) {
                mRecipient.setText(originalDetailMail.getMessage().getDestinataire());
            }
        } else if (mLocalDraft == null) {
            mMailContent.setText(originalDetailMail.getMessage()
                    .getCorps());
            mMailSubject.setText(originalDetailMail.getMessage().getObjet());
            if (!"".equals(originalDetailMail.getMessage().getDestinataire())) {
                mRecipient.setText(originalDetailMail.getMessage().getDestinataire());
            }
        } else {
            boolean isDestinataireValued = !"".equals(originalDetailMail.getMessage().getDestinataire());
            if (isDestinataireValued) {
                mRecipient.setText(originalDetailMail.getMessage().getDestinataire());
            }
        }
    }

    /**
     * The advisor id is set only when an advisor was chosen, and pjs only when at least one
     * attachment exists; otherwise both stay unset on the entity.
     */
    private EnvoyerMessageEntity buildMailEntity(boolean isDraft) {
        EnvoyerMessageEntity mail = new EnvoyerMessageEntity();
        if (mMailRecipient != null) {
            mail.setIdConseiller(mMailRecipient
                    .getIdConseiller());
        }
        mail.setObjet(mMailSubject.getText().toString());
        mail.setCorps(mMailContent.getText().toString());
        if (mAttachments != null && !mAttachments.isEmpty()) {
            mail.setPjs(mAttachments);
        }
        // set duplication mode
        String idMsg = null;
        EnvoyerMessageEntity.MODE_ABSCENCE modeAbsence;
        EnvoyerMessageEntity.TYPE_SAISIE typeSaisie = null;
        // New contacts use CONTACT, with TRANSFERT when the transfer flag is set and NOTIF
        // otherwise. A reply copies the original id, and its absence mode comes from valueOf on
        // the original's string, which throws IllegalArgumentException for an unknown name.
        switch (mEditionMode) {
            case MODE_CONTACT:
            case MODE_FROM_OTHER_SECTION:
                typeSaisie = EnvoyerMessageEntity.TYPE_SAISIE.CONTACT;
                mail.setTypeSaisie(typeSaisie);
                modeAbsence = mShouldTransfertOnAway ? EnvoyerMessageEntity.MODE_ABSCENCE.TRANSFERT
                        : EnvoyerMessageEntity.MODE_ABSCENCE.NOTIF;
                mail.setModeAbsence(modeAbsence);
                break;
            case MODE_RESPONSE:
                idMsg = mOriginalDetailMail.getMessage().getIdMsg();
                mail.setIdMsgOrigine(idMsg);
                modeAbsence = EnvoyerMessageEntity.MODE_ABSCENCE.valueOf(mOriginalDetailMail.getModeAbsence());
                mail.setModeAbsence(modeAbsence);
                typeSaisie = EnvoyerMessageEntity.TYPE_SAISIE.REPONSE;
                mail.setTypeSaisie(typeSaisie);
                break;
            // Drafts default to TRANSFERT and switch to NOTIF only when stored so. A local draft
            // keeps its stored type, carries its origin id when it is a reply, and sends its local
            // id. A server draft sends its own idMsg. For example, a server draft with type
            // "CONTACT" and mode "NOTIF" gives CONTACT, NOTIF and the old id.
            case MODE_DRAFT:
                modeAbsence = EnvoyerMessageEntity.MODE_ABSCENCE.TRANSFERT;
                // if it is a local draft
                if (mLocalDraft != null) {
                    if (mLocalDraft.getTypeSaisie().equals(EnvoyerMessageEntity.TYPE_SAISIE.CONTACT)) {
                        typeSaisie = EnvoyerMessageEntity.TYPE_SAISIE.CONTACT;
                    } else {
                        typeSaisie = EnvoyerMessageEntity.TYPE_SAISIE.REPONSE;
                        mail.setIdMsgOrigine(mLocalDraft.getSGIdOrigin());
                    }
                    if (mLocalDraft.getModeAbsence().equals(EnvoyerMessageEntity.MODE_ABSCENCE.NOTIF)) {
                        modeAbsence = EnvoyerMessageEntity.MODE_ABSCENCE.NOTIF;
                    }
                    mail.setLocalId(mLocalDraft.getId());
                }// if it is a server draft
                else {
                    OdtMessage oldDraft = mOriginalDetailMail.getMessage();
                    if (EnvoyerMessageEntity.TYPE_SAISIE.CONTACT.name().equals(mOriginalDetailMail.getTypeSaisie())) {
                        typeSaisie = EnvoyerMessageEntity.TYPE_SAISIE.CONTACT;
                    } else {
                        typeSaisie = EnvoyerMessageEntity.TYPE_SAISIE.REPONSE;
                    }

                    idMsg = oldDraft.getIdMsg();
                    if ("NOTIF".equals(mOriginalDetailMail.getModeAbsence())) {
                        modeAbsence = EnvoyerMessageEntity.MODE_ABSCENCE.NOTIF;
                    }
                }
                mail.setTypeSaisie(typeSaisie);
                mail.setModeAbsence(modeAbsence);
                mail.setIdMsg(idMsg);
                break;
            // Any other mode leaves the type and absence mode unset.
            default:
                break;
        }

        return mail;
    }

    /**
     * Stop progress bar and set submit button to its original aspect
     */
    private void initSendButton() {
        // The progress bar is hidden and the button's scale restored after 500 ms on the Handler
        // of the calling thread's looper. Orientation is unlocked at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSendingProgress.setVisibility(View.GONE);
                ViewHelper.setScaleY(mSendMail, 1f);
            }
        }, 500);
        OrientationHelper.unlockOrientation((AbstractSgActivity) getActivity());
    }

    /**
     * Launch a animation to show send success.
     */
    private void animateSendSuccess() {
        // Chains two animations. Reversing the shrink brings the button back, and at its start the
        // progress bar is hidden and the label cleared. At its end the check icon rises, and when
        // that ends the host is told through onMailSend with the current mode.
        mWellSendIconAnimation = new AppearFromBottomAnimation(mWellSendIcon);
        mWellSendIconAnimation
                .setOnAnimationListener(new AbstractAnimation.OnAnimationListener() {

                    @Override
                    public void onEnd() {
                        // Each listener removes itself at its end, so reusing the animations on a
                        // later send does not run these steps again.
                        mWellSendIconAnimation.removeOnAnimationListener();
                        mCallbacks.onMailSend(mEditionMode);
                    }

                    @Override
                    public void onStart() {
                        mWellSendIcon.setVisibility(View.VISIBLE);
                    }
                });
        mSendButtonAnimation.setOnAnimationListener(new AbstractAnimation.OnAnimationListener() {

            @Override
            public void onEnd() {
                mSendButtonAnimation.removeOnAnimationListener();
                mWellSendIconAnimation.start();
            }

            @Override
            public void onStart() {
                mSendingProgress.setVisibility(View.GONE);
                mSendMail.setText("");
            }
        });
        mSendButtonAnimation.reverse();
    }

    /**
     * Set up send button animation.
     */
    private void setUpSendButtonAnimation() {
        // The animation is created once per fragment, but its listener is replaced on each send.
        // animateSendSuccess overwrites it with the success chain.
        if (mSendButtonAnimation == null) {
            mSendButtonAnimation = new DisappearCenterAnimation(mSendMail);
        }
        mSendButtonAnimation.setOnAnimationListener(new AbstractAnimation.OnAnimationListener() {

            @Override
            public void onEnd() {
                // At the end of the shrink, the progress bar is shown and filled from a background
                // thread. Updates come back through a Handler created in this callback.
                mSendingProgress.setVisibility(View.VISIBLE);
                new Thread(new IncreaseProgressBar(mSendingProgress, new Handler())).start();
                mSendButtonAnimation.removeOnAnimationListener();
            }

            @Override
            public void onStart() {
            }
        });
    }

    /**
     * Add a new attachment to the new message.
     *
     * @param attachmentFilePath Absolute path of the attachment file to be added
     */
    public void addAttachment(String attachmentFilePath) {
        // A null path means no local file was obtained, and an info dialog is shown instead. An
        // existing file is compressed to an internal path numbered from the attachment count plus
        // one; with two attachments the index is 3. The size limit is checked only after
        // compression.
        if (attachmentFilePath != null) {
            // check if attachment file exists
            File attachmentFile = new File(attachmentFilePath);
            if (!attachmentFile.exists()) {
                LogHelper.logError("attachment file doesn't exist.");
            } else {
                compressImageAndAddToAttachment(attachmentFile, AttachmentHelper.getInternalImageFilePath(getActivity(), mAttachments.size() + 1));
            }
        } else {
            OkDialogFragment dialog = DialogFragmentBuilder.buildOkInfoDialog(null, getString(R.string.mail_new_mail_fragment_remote_attachment), 0);
            dialog.show(getFragmentManager(), getClass().getSimpleName() + "_" + OkDialogFragment.class.getSimpleName());
        }
    }

    private void addAttachmentFinal(String attachmentFilePath) {
        // check if attachment file exists
        File attachmentFile = new File(attachmentFilePath);
        // The MIME type is derived from the file name, not from the file content.
        String fileName = FileHelper.getFileNameFromPath(attachmentFilePath);
        String fileMimeType = FileHelper.getMimeTypeFromFileName(fileName);
        if (!attachmentFile.exists()) {
            LogHelper.logError("attachment file doesn't exist.");
        } else {
            // check if the file added doesn't exceed the limit
            String base64Data = FileHelper.getB64DataForFile(attachmentFile);
            float attachmentsAddedSize = getCurrentAttachmentFilesSize();
            float newAttachmentFileSize = base64Data.getBytes().length;
            if ((attachmentsAddedSize + newAttachmentFileSize) > ATTACHMENT_MAX_SIZE) {
                // do not add attachment if surpassing limit
                LogHelper.logError("attachment files size limit reached");
                DialogFragmentBuilder.buildOkDialog(null, getString(R.string.mail_warning_attachment_size),
                        0, 0, R.drawable.ic_warning, DialogFragmentBuilder.STYLE_ALERT, false, true
                ).show(getFragmentManager(), PositiveNegativeDialogFragment.class.getName());
            } else {
                OdtPjEntity attachment = new OdtPjEntity();
                attachment.setNomPJ(FileHelper.getFileNameFromPath(attachmentFilePath));
                attachment.setN15_taillePJ(base64Data.getBytes().length);
                attachment.setB64E_contentType(fileMimeType);
                attachment.setB64_dataPJ(base64Data);
                LogHelper.logInfo(TAG, "attachment added : "
                        + attachment.getNomPJ() + " size : " + newAttachmentFileSize
                        + "K");
                // Only files added by the user set the changed flag, which makes a draft count as
                // modified in shouldBeSaved.
                mAttachmentChanged = true;
                addViewAndPJ(attachment);
            }
        }
    }

    /**
     * Add all attachments from the original message.
     */
    private void retrieveAttachmentsForOnlineDraft() {
        // Starts one detail request per attachment id and raises the pending count for each. With
        // no attachments nothing is requested and the loader is not shown.
        OdtMessage originalMessage = mOriginalDetailMail.getMessage();
        if (originalMessage.getPjs() != null) {
            for (OdtPJ attachment : originalMessage.getPjs()) {
                RestituerDetailPJService attachmentsRetriever = new RestituerDetailPJService(this, originalMessage.getIdMsg(), attachment.getIdPJ());
                attachmentsRetriever.commit();
                showLoadingActionBar();
                // Counts pending replies. Each RestituerDetailPJService answer or failure lowers
                // it.
                mAttachmentBeingRetrievedCounter++;
            }
        }
    }

    /**
     * Sums the stored sizes as a long and returns 0 for an empty list. Every entry must be
     * positive. A running total of zero or less, which can only come from overflow, throws.
     */
    private long getCurrentAttachmentFilesSize() {
        long filesSize = 0;
        for (OdtPjEntity attachment : mAttachments) {
            if (attachment.getN15_taillePJ() <= 0) {
                throw new IllegalStateException("size null");
            }
            filesSize += attachment.getN15_taillePJ();
            if (filesSize <= 0) {
                throw new IllegalStateException("size null");
            }
        }
        return filesSize;
    }

    /**
     * Compression runs asynchronously. The result is added only if the fragment is still resumed,
     * so a file finishing after the user left is dropped. The temporary preview file is deleted in
     * both cases.
     */
    private void compressImageAndAddToAttachment(File pictureFile, String internalImagePath) {
        OdtPjEntity pjEntity = new OdtPjEntity();
        pjEntity.setNomPJ(getActivity().getString(R.string.mail_new_mail_fragment_adding_attachement_in_progress));

        // start compression
        CompressionHelper imageCompressor = new CompressionHelper(new CompressionHelper.CompressionListener() {
            @Override
            public void onFinished(int resultCode, String compressedFilePath) {
                // treat compressed file
                if (MailNewMailFragment.this.isResumed()) {
                    addAttachmentFinal(compressedFilePath);
                }

                AttachmentHelper.deleteTempPreviewFile(SGContext.getContext());
            }
        });
        // add the attachment in queue for compression
        imageCompressor.compressImage(pictureFile, internalImagePath);
    }

    /**
     * Determine if the mail should be keep into a new draft.
     *
     * @return true if something changed since on the mail.
     */
    public boolean shouldBeSaved() {
        // Outside draft mode, anything entered counts. A reply prefills its subject, so it counts
        // as changed as soon as it opens.
        boolean shouldSave = false;
        OdtMessage originalMessage;
        boolean isRecipientHasChange;
        if (mEditionMode != MODE_DRAFT) {
            // response or new mail
            if (mAttachments.isEmpty() && (mMailRecipient == null) &&
                    "".equals(mMailContent.getText().toString())
                    && "".equals(mMailSubject.getText().toString())) {
                shouldSave = false;
            } else {
                shouldSave = true;
            }
        } else if (mLocalDraft != null) {
            // The recipient counts as changed only when a selected advisor differs from the
            // stored advisor id.
            isRecipientHasChange = mMailRecipient != null
                    && !mMailRecipient.getIdConseiller().equals(mLocalDraft.getSGIdConseiller());
            if (isRecipientHasChange || !mMailSubject.getText().toString().equals(mLocalDraft.getHeader()) ||
                    !mMailContent.getText().toString().equals(mLocalDraft.getBody()) ||
                    areAttachmentsChanged()) {
                shouldSave = true;
            }
        } else if (mOriginalDetailMail != null) {
            // server draft
            originalMessage = mOriginalDetailMail.getMessage();
            // For a server draft, the recipient counts as changed only when the label differs both
            // from the original destinataire and from the default placeholder text.
            isRecipientHasChange = !mRecipient.getText().toString()
                    .equals(originalMessage.getDestinataire()) && !mRecipient.getText()
                    .toString().equals(getString(R.string.mail_new_mail_fragment_recipient));
            if (isRecipientHasChange || !mMailSubject.getText().toString().equals(originalMessage.getObjet()) ||
                    !mMailContent.getText().toString().equals(originalMessage.getCorps()) || areAttachmentsChanged()) {
                shouldSave = true;
            }
        }
        // In draft mode with neither a local draft nor fetched detail, for example while the
        // detail is still loading, this stays false.
        return shouldSave;
    }

    /**
     * Check entry mail constraints. Moreover color edit text if it is not compliant.
     *
     * @return true if the mail is conform.
     */
    private boolean checkMail() {
        // Uses the non-short-circuit &=, so all three checks run and every invalid field is
        // highlighted, each with its own popup.
        boolean readyToSend = true;
        readyToSend &= checkRecipient();
        readyToSend &= checkSubject();
        readyToSend &= checkContent();
        return readyToSend;
    }

    private boolean areAttachmentsChanged() {
        return mAttachmentChanged;
    }

    /**
     * Return true if subject is compliant.
     */
    private boolean checkSubject() {
        // Focus is removed during the check and restored afterwards. The subject must begin with
        // an ASCII letter or digit, so "" or " Hello" fails and "Hello" passes. It must also be at
        // most 68 characters: 68 passes and 69 fails.
        boolean subjectAvailable = true;
        mMailSubject.setFocusable(false);
        mMailSubject.setFocusableInTouchMode(false);
        if (!RegexHelper.isMatching(mMailSubject.getText().toString(), "^[a-zA-Z0-9].*")) {
            subjectAvailable = false;
            // serious error
            UiHelper.setBackgroundDrawable(mMailSubject, R.drawable.simple_error_edit_text);
            new HorizontalWiggleAnimation(mMailSubject).start();
            // show a popup with error message
            DialogFragmentBuilder.buildOkDialog(null, getString(R.string.mailbox_newmessage_error_no_object), 0,
                    0, R.drawable.ic_warning, DialogFragmentBuilder.STYLE_ALERT, false, true).show(getFragmentManager(), PositiveNegativeDialogFragment.class.getName());
        } else if (mMailSubject.getText().toString().length() > OBJECT_MAX_LENGTH) {
            UiHelper.setBackgroundDrawable(mMailSubject, R.drawable.simple_error_edit_text);
            new HorizontalWiggleAnimation(mMailSubject).start();
            // show a popup with error message
            DialogFragmentBuilder.buildOkDialog(null, getString(R.string.mailbox_newmessage_error_object_too_long), 0,
                    0, R.drawable.ic_warning, DialogFragmentBuilder.STYLE_ALERT, false, true).show(getFragmentManager(), PositiveNegativeDialogFragment.class.getName());
            subjectAvailable = false;
        }

        mMailSubject.setFocusable(true);
        mMailSubject.setFocusableInTouchMode(true);
        return subjectAvailable;
    }

    /**
     * Return true if content is compliant.
     */
    private boolean checkContent() {
        boolean contentAvailable = true;
        mMailContent.setFocusable(false);
        mMailContent.setFocusableInTouchMode(false);
        // Fails when the body is empty or only whitespace. For example, "   " fails and " a"
        // passes.
        if (RegexHelper.isMatching(mMailContent.getText().toString(), "^\\s*$")) {
            contentAvailable = false;
            // serious error
            UiHelper.setBackgroundDrawable(mMailContent, R.drawable.simple_error_edit_text);
            new HorizontalWiggleAnimation(mMailContent).start();
            // show a popup with error message
            DialogFragmentBuilder.buildOkDialog(null, getString(R.string.mailbox_newmessage_error_no_body), 0,
                    0, R.drawable.ic_warning, DialogFragmentBuilder.STYLE_ALERT, false, true)
                    .show(getFragmentManager(), PositiveNegativeDialogFragment.class.getName());
        }
        mMailContent.setFocusable(true);
        mMailContent.setFocusableInTouchMode(true);
        return contentAvailable;
    }

    /**
     * Return true if recipient exist.
     */
    private boolean checkRecipient() {
        boolean recipientAvailable = false;
        // Passes for a fetched message with a non-empty id, for a local draft whose SGId is not
        // the empty string (null included), or when an advisor was chosen. Otherwise the recipient
        // layout turns red and wiggles.
        if ((mOriginalDetailMail != null && !"".equals(mOriginalDetailMail.getMessage().getIdMsg()))
                || (mLocalDraft != null && !"".equals(mLocalDraft.getSGId()))
                || mMailRecipient != null) {
            recipientAvailable = true;
            UiHelper.setBackgroundDrawable(mRecipientLayout, R.drawable.basic_button);
        } else {
            recipientAvailable = false;
            // serious error
            UiHelper.setBackgroundDrawable(mRecipientLayout, R.drawable.simple_error_edit_text);
            new HorizontalWiggleAnimation(mRecipientLayout).start();
            // show a popup with error message
            DialogFragmentBuilder.buildOkDialog(null, getString(R.string.mailbox_newmessage_error_no_recipient), 0,
                    0, R.drawable.ic_warning, DialogFragmentBuilder.STYLE_ALERT, false, true)
                    .show(getFragmentManager(), PositiveNegativeDialogFragment.class.getName());
        }
        return recipientAvailable;
    }

    @Override
    public boolean hasUnsavedChanged() {
        // Reports unsaved changes to the base fragment using the same rules that decide whether a
        // draft is saved.
        return shouldBeSaved();
    }

    @Override
    public void onOk(int requestCode) {

    }

    @Override
    public void onCrossClicked(int requestCode) {
    }

    @Override
    public void onRetryClicked() {
        // Retry goes through the full rights, quota and validation path again, not straight to
        // sendMail.
        checkAndSendMail();
    }

    @Override
    public void onSaveAsDraftClicked() {
        // Saving from the error popup uses the same quota-based server-or-local path as any other
        // save.
        saveMailInDraft();
    }

    @Override
    public void onCancelClicked() {
        // Under MailActivity only this fragment is popped. Under any other host the activity is
        // finished, and with no activity nothing happens.
        if (getActivity() instanceof MailActivity) {
            getActivity().getSupportFragmentManager().popBackStack();
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Implement this interface to get callback from this fragment
     *
     */
    public interface Callbacks {

        /**
         * Retrieve conseiller list to chose as recipient.
         */
        void onRecipientsRequested(List<OdtConseillerEntity> conseillerList,
                                   OdtConseillerEntity mailRecipient, boolean shouldTransfertOnAway,
                                   boolean agenceDirecte);

        /**
         * Retrieve conseiller list to chose as recipient.
         */
        void onRecipientsRequested(List<OdtConseillerEntity> conseillerList,
                                   String recipientName, boolean shouldTransfertOnAway, boolean agenceDirecte);

        /**
         * Launch the subview to select an attachment.
         */
        void onAttachmentPickerRequested();

        /**
         * Each time a mail is sent.
         */
        void onMailSend(int mode);

        /**
         * Confirm remove of an attachment.
         */
        void onRemoveAttachmentRequest(String attachmentLabel);

    }

    /**
     * Fills a determinate progress bar in 100 steps of about 10 ms. Step i adds 100 / i with
     * integer division, giving 100, 150, 183, 208, 228 and so on. After all steps the total is 482
     * of the 625 maximum, so the bar stops short of full.
     */
    private class IncreaseProgressBar implements Runnable {
        public static final int MAX_PROGRESS_BAR = 625;
        public static final int INCREMENT_BAR_PROGRESS = 100; // progress bar increment
        public static final int CONST_TIME_SLEEP_MS = 10;
        public static final int NB_OPERATIONS_TO_DO = 100; // we need to do several operation to change progreess size
        private ProgressBar mProgressBar;
        private Handler mHandler;

        /**
         * Configures the bar on the calling thread before the worker thread starts, so the first
         * posted value starts from 0.
         */
        public IncreaseProgressBar(ProgressBar progressBar, Handler handler) {
            mProgressBar = progressBar;
            mHandler = handler;
            mProgressBar.setMax(MAX_PROGRESS_BAR);
            mProgressBar.setProgress(0);
            mProgressBar.setIndeterminate(false);
        }

        @Override
        public void run() {
            int total = 0;
            int i = 1;
            while (i <= NB_OPERATIONS_TO_DO) {
                // Copied into a final local so the posted Runnable can capture this step's value.
                final int value = total + (INCREMENT_BAR_PROGRESS / i);
                total = value;
                try {
                    Thread.sleep(CONST_TIME_SLEEP_MS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // Progress is set through the Handler rather than from the worker thread, so the
                // view is updated on the Handler's looper thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mProgressBar.setProgress(value);
                    }
                });
                i++;
            }
        }
    }

    /**
     * Callback that does nothing. This is used to prevent <code>null</code> checks at runtime.
     */
    private static Callbacks sDummyCallbacks = new Callbacks() {

        // Every method of this fallback is empty, so host calls made after onDetach are dropped.
        @Override
        public void onAttachmentPickerRequested() {
        }

        @Override
        public void onRecipientsRequested(List<OdtConseillerEntity> conseillerList,
                                          OdtConseillerEntity mailRecipient, boolean shouldTransfertOnAway,
                                          boolean agenceDirecte) {
        }

        @Override
        public void onRecipientsRequested(List<OdtConseillerEntity> conseillerList,
                                          String recipientName, boolean shouldTransfertOnAway, boolean agenceDirecte) {
        }

        @Override
        public void onMailSend(int mode) {
        }

        @Override
        public void onRemoveAttachmentRequest(String attachmentLabel) {
        }
    };
    /**
     * Set through setRecipient, saved and restored with ARG_AGENCE_DIRECTE, and passed to the host
     * with the picker callbacks. buildMailEntity does not read it.
     */
    private boolean mAgenceDirecte;
}
