/*
 * Runs the mail section as one activity that swaps fragments in its main area: a home dashboard,
 * folder lists, a mail detail and a composer. On first creation, onCreate picks the starting
 * fragment from intent extras. After that, fragments call back through the implemented callback
 * interfaces, and the activity either builds an argument bundle and replaces the main fragment, or
 * shows a yes/no dialog tagged with a request code. onPositiveAction and onNegativeAction turn
 * those codes back into calls on whichever fragment is resumed. Two fields are shared across
 * calls: mIsActivityTouchable blocks touches and back presses, and mIsFromOtherSection decides
 * whether leaving the composer finishes the activity or pops the back stack.
 */
package mobi.ixrito.mobile.lappli.gui.activities.mail;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import android.view.MotionEvent;

import java.io.Serializable;
import java.util.List;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.builders.DialogFragmentBuilder;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractMenuSgActivity;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.AttachmentDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.OkDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.PositiveNegativeDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.RecipientsDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.mail.GenericCallbacksForMails;
import mobi.ixrito.mobile.lappli.gui.fragments.mail.MailDetailFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.mail.MailHomeFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.mail.MailListFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.mail.MailNewMailFragment;
import mobi.ixrito.mobile.lappli.helpers.CacheHelper;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.helpers.SectionFiltersHelper;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.persistence.db.gms.DBMailEntity;
import mobi.ixrito.mobile.lappli.persistence.ram.gms.GMSDataHolder;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.entities.OdtMessage;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.restituerDetailMessage.RestituerDetailMessageDonneesEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.restituerListeMessages.RestituerListeMessagesService;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.restituerListerInterlocuteurs.OdtConseillerEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.restituernbmessages.RestituerNbMessagesService;

/**
 * Mail section activity.<br/>
 * It can also be launched from another section to write a new mail.
 */
public class MailActivity extends AbstractMenuSgActivity implements
        AttachmentDialogFragment.Callbacks, OkDialogFragment.OkDialogCallbacks,
        PositiveNegativeDialogFragment.PositiveNegativeDialogCallbacks, RecipientsDialogFragment.Callbacks,GenericCallbacksForMails,
        MailHomeFragment.Callbacks, MailNewMailFragment.Callbacks {

    /**
     * Log tag.
     */
    private static final String TAG = MailActivity.class.getName();

    /**
     * Launch mailbox fragment
     */
    public static final String EXTRA_KEY_LAUNCH_MAILBOX = "EXTRA_KEY_LAUNCH_MAILBOX";
    /**
     * Launch mail detail
     */
    public static final String EXTRA_DETAIL_MAIL = "EXTRA_DETAIL_MAIL";

    /**
     * Launch new mail fragment
     */
    public static final String EXTRA_KEY_LAUNCH_NEW_MAIL_SUBSECTION = "EXTRA_KEY_LAUNCH_NEW_MAIL_SUBSECTION";

    /**
     * Key to receive the mail subject from outside the app
     */
    public static final String EXTRA_KEY_SUBJECT_FROM_HYBRID = "new_mail_subject_from_hybrid";

    /**
     * Key to receive the mail content from outside the app
     */
    public static final String EXTRA_KEY_CONTENT_FROM_HYBRID = "new_mail_content_from_hybrid";

    /**
     * Request code for dialog: ask to save the draft before logout
     */
    private static final int REQUEST_CODE_DIALOG_SAVING_DRAFT_AND_DISCONNECT = 7;

    /**
     * Request code for dialog: ask to save before leaving
     */
    private static final int REQUEST_CODE_DIALOG_SAVING_DRAFT = 1;

    /**
     * Request code for dialog: ask to delete all mail
     */
    private static final int REQUEST_CODE_DIALOG_DELETE_ALL_MAIL = 2;

    /**
     * Request code for dialog: ask for delete mail
     */
    private static final int REQUEST_CODE_DIALOG_DELETE_MAIL = 3;

    /**
     * Request code for dialog: ask for delete permanently the mail
     */
    private static final int REQUEST_CODE_DIALOG_DELETE_MAIL_PERMANENTLY = 4;

    /**
     * Request code for dialog: ask to unsubscribe advertising mail
     */
    private static final int REQUEST_CODE_DIALOG_UNSUBSCRIBE_ADVERTISING_MAIL = 5;

    /**
     * Request code for dialog: ask for remove attachement
     */
    private static final int REQUEST_CODE_DIALOG_REMOVE_ATTACHMENT = 6;


    /**
     * Whether the activity accepts touch events
     */
    private boolean mIsActivityTouchable = true;

    /**
     * Indicate that we come from another section
     */
    private boolean mIsFromOtherSection = false;

    /**
     * Reports this activity as the MAIL navigation section. The same enum value supplies the
     * statistic index passed to every click tag in the dialog handlers below.
     */
    @Override
    protected NavigationSectionEnum getSection() {
        return NavigationSectionEnum.MAIL;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setDisplayHomeAsUpEnabled(Boolean.FALSE);

        // Fragments are only installed on first creation. On recreation the fragment manager
        // restores the existing ones, and adding another here would stack a second fragment on
        // top.
        if (savedInstanceState == null) {
            if (getIntent() != null && getIntent().getExtras() != null) {
                Bundle b = getIntent().getExtras();
                // Extras are checked in a fixed order: new mail, then mailbox, then detail. A
                // boolean flag that is present but false falls through to the next check, and the
                // dashboard is the last resort. For example, launch-new-mail set to false plus a
                // detail extra opens the detail.
                if (b.containsKey(EXTRA_KEY_LAUNCH_NEW_MAIL_SUBSECTION) && b.getBoolean(EXTRA_KEY_LAUNCH_NEW_MAIL_SUBSECTION)) {
                    // Display new mail fragment
                    mIsFromOtherSection = true;
                    // This is the only place mIsFromOtherSection becomes true and the only place
                    // mode 4 is set. So a composer opened this way is closed with finish() by
                    // onMailSend and by the negative save answer, instead of popping the back
                    // stack.
                    MailNewMailFragment f = new MailNewMailFragment();
                    Bundle args = new Bundle();
                    // Mode 4: new mail requested from another section
                    args.putInt("new_mail_fragment_mode", 4);
                    // The fragment argument keys are the same strings as the two public extra
                    // constants. A missing subject or content simply leaves that argument unset.
                    if (b.containsKey(EXTRA_KEY_SUBJECT_FROM_HYBRID)) {
                        args.putString("new_mail_subject_from_hybrid", b
                                .getString(EXTRA_KEY_SUBJECT_FROM_HYBRID));
                    }

                    if (b.containsKey(EXTRA_KEY_CONTENT_FROM_HYBRID)) {
                        args.putString("new_mail_content_from_hybrid", b
                                .getString(EXTRA_KEY_CONTENT_FROM_HYBRID));
                    }
                    f.setArguments(args);
                    replaceMainFragment(f, Boolean.FALSE, Boolean.FALSE);
                    // Each branch returns right after its replace, so exactly one fragment is
                    // installed. The dashboard line below runs only when no extra matched or there
                    // were no extras.
                    return;
                } else if (b.containsKey(EXTRA_KEY_LAUNCH_MAILBOX) && b.getBoolean(EXTRA_KEY_LAUNCH_MAILBOX)) {
                    // Launch mailbox
                    replaceMainFragment(getMailBoxFragment(), Boolean.FALSE, Boolean.FALSE);
                    return;
                } else if (b.containsKey(EXTRA_DETAIL_MAIL)) {
                    // Launch detail
                    MailDetailFragment f = new MailDetailFragment();
                    Bundle args = new Bundle();
                    // The mail is passed under ARGS_MAIL, the same key onMailSelected uses. Unlike
                    // onMailSelected, no EXTRA_FOLDER_FROM argument is added on this path.
                    args.putSerializable("ARGS_MAIL", b.getSerializable(EXTRA_DETAIL_MAIL));
                    f.setArguments(args);
                    replaceMainFragment(f, Boolean.FALSE, Boolean.FALSE);
                    return;
                }
            }
            // Launch dashboard
            replaceMainFragment(new MailHomeFragment(), Boolean.FALSE, Boolean.FALSE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not just after onCreate. The MAILBOX filter is therefore checked
        // again each time the user comes back to this activity.
        SectionFiltersHelper.checkSectionFilterForSection(SectionFiltersHelper.SectionFiltersEnum.MAILBOX, true);
    }

    @Override
    public void onLogoutRequested() {
        // The draft prompt needs all of these: a resumed composer, shouldBeSaved() true, a
        // non-null forbidden-functions object and data, and isIntEnregistrer() false. If any link
        // in that chain is null, logout proceeds at once through the base class. Note that this
        // uses shouldBeSaved, while onBackPressed uses hasUnsavedChanged.
        if (isFragmentResumed(MailNewMailFragment.class) && getResumedFragment(MailNewMailFragment.class).shouldBeSaved()) {
            if (GMSDataHolder.getInstance().getFonctionsInterdites() != null
                    && GMSDataHolder.getInstance().getFonctionsInterdites().getDonnees() != null
                    && !GMSDataHolder.getInstance().getFonctionsInterdites().getDonnees().isIntEnregistrer()) {
                // Ask to save mail in draft before logout
                getResumedFragment(MailNewMailFragment.class).setMustLogoutAfterSave(Boolean.TRUE);
                // The logout flag is set on the composer before the dialog opens. The activity
                // does not log out on the positive answer; it only calls saveMailInDraft. The
                // negative answer goes to doLogout, which skips this override and calls the base
                // logout directly.
                DialogFragment dialog =
                        DialogFragmentBuilder.buildYesNoWarningDialog(null, getString(R.string.fragment_dialog_save_draft_title),
                                REQUEST_CODE_DIALOG_SAVING_DRAFT_AND_DISCONNECT);
                dialog.show(getSupportFragmentManager(), PositiveNegativeDialogFragment.class.getName());
            } else {
                super.onLogoutRequested();
            }
        } else {
            super.onLogoutRequested();
        }
    }

    /**
     * Call after ask for save when doing logout.
     */
    public void doLogout() {
        // Call super
        super.onLogoutRequested();
    }

    @Override
    public void onBackPressed() {
    	// backSafely only turns false when the save prompt is shown. The back press is then
    	// swallowed, and the dialog answer later saves the draft or leaves the composer.
    	boolean backSafely = true;
        // Check if a fragment is doing something
        if (isFragmentResumed(MailNewMailFragment.class)) {
            if (getResumedFragment(MailNewMailFragment.class).hasUnsavedChanged()) {
            	// This is the same forbidden-functions test as onLogoutRequested. If the data is
            	// missing, or saving is flagged, an edited composer is left without any prompt.
            	if (GMSDataHolder.getInstance().getFonctionsInterdites() != null && GMSDataHolder.getInstance().getFonctionsInterdites().getDonnees() != null
            			&& !GMSDataHolder.getInstance().getFonctionsInterdites().getDonnees()
            				.isIntEnregistrer()){
	                LogHelper.logInfo("mail : Ask to save change");
	                backSafely = false;
	                askForSaveMail();
            	}
            }
        }

        // When resuming again detail, clean cache for mail
        if (isFragmentResumed(MailDetailFragment.class)) {
            // The cache invalidation runs before the touch check. A back press that
            // mIsActivityTouchable blocks still clears the detail's read cache.
            getResumedFragment(MailDetailFragment.class).invalidateCacheAfterReadMail();
        }

        // Both conditions must hold. While the activity is untouchable, back is ignored even if
        // there is nothing to save.
        if (mIsActivityTouchable && backSafely) {
            super.onBackPressed();
        }

    }

    /**
     * Set if we can touch the activity.
     *
     * @param touchable true if touchable
     */
    public void setActivityTouchable(boolean touchable) {
        // This flag is read by dispatchTouchEvent and onBackPressed. While it is false, every tap
        // and back press is dropped, and it stays false until this is called again with true.
        this.mIsActivityTouchable = touchable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Don't touch if activity can't be touch
        if (!mIsActivityTouchable) {
            // Returning true marks the event as consumed, so no view in the window receives it.
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * This overload preselects a recipient entity under recipients_dialog_fragment_selected. The
     * overload below preselects by plain name under a different key. In both, a null selection
     * leaves the key absent and the two boolean flags share the same keys.
     */
    @Override
    public void onRecipientsRequested(List<OdtConseillerEntity> recipientList, OdtConseillerEntity mailRecipientsItem,
            boolean shouldTransfertOnAway, boolean agenceDirecte) {
        Bundle b = new Bundle();
        RecipientsDialogFragment recipient = new RecipientsDialogFragment();
        if (mailRecipientsItem != null) {
            b.putSerializable("recipients_dialog_fragment_selected", mailRecipientsItem);
        }
        b.putBoolean("recipients_dialog_fragment_should_transfer_mail", shouldTransfertOnAway);
        b.putBoolean("recipients_name_dialog_fragment_agence_directe", agenceDirecte);
        // The cast means the list must be a Serializable implementation, such as ArrayList.
        // Otherwise a ClassCastException is thrown here, before the dialog opens.
        b.putSerializable("recipients_dialog_fragment_recipient_list", (Serializable) recipientList);
        recipient.setArguments(b);
        // The choice made in the dialog comes back through onRecipientsChosen, which forwards it
        // to the composer.
        recipient.show(getSupportFragmentManager(), recipient.getClass().getName());
    }

    @Override
    public void onRecipientsRequested(List<OdtConseillerEntity> recipientList, String recipientName,
            boolean shouldTransfertOnAway, boolean agenceDirecte) {
        Bundle b = new Bundle();
        RecipientsDialogFragment recipient = new RecipientsDialogFragment();
        // When recipientName is null, no name key is written. Only the transfer flag, the
        // direct-agency flag and the list are passed.
        if (recipientName != null) {
            b.putSerializable("recipients_name_dialog_fragment_selected", recipientName);
        }
        b.putBoolean("recipients_dialog_fragment_should_transfer_mail", shouldTransfertOnAway);
        b.putBoolean("recipients_name_dialog_fragment_agence_directe", agenceDirecte);
        b.putSerializable("recipients_dialog_fragment_recipient_list", (Serializable) recipientList);
        recipient.setArguments(b);
        recipient.show(getSupportFragmentManager(), recipient.getClass().getName());
    }

    @Override
    public void onAttachmentPickerRequested() {
        // The chosen file path comes back through onAttachmentPicked.
        DialogFragment dialog = new AttachmentDialogFragment();
        dialog.show(getSupportFragmentManager(), dialog.getClass().getName());
    }
    
    @Override
    public void onMailSend(int mailActionMode) {
    	// The handler is bound to the main looper, so the delayed pops below run on the UI thread
    	// where fragment transactions are made.
    	final Handler handler = new Handler(Looper.getMainLooper());

        // Invalidate cache
        CacheHelper.getCacheManagerForService().invalidateForAService(RestituerNbMessagesService.class);
        CacheHelper.getCacheManagerForService().invalidateForAService(RestituerListeMessagesService.class);

        // Go back to last fragment
        if (mIsFromOtherSection) {
            // Launched from another section: just close
            MailActivity.this.finish();
        } else {
            // Mode values follow new_mail_fragment_mode: 1 new, 2 answer, 3 draft, 4 from another
            // section. Mode 4 never reaches this branch, because it always comes with
            // mIsFromOtherSection set. A draft composer pops two entries; every other mode pops
            // one. Both wait 500 ms.
            if (mailActionMode == 3) {
                // Continued draft: pop backstack twice
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Each popBackStack call queues one pop, so two calls in the same runnable
                        // remove two back-stack entries.
                        MailActivity.this.getSupportFragmentManager().popBackStack();
                        MailActivity.this.getSupportFragmentManager().popBackStack();
                    }
                },500);
            } else {
                // pop backstack once
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MailActivity.this.getSupportFragmentManager().popBackStack();
                    }
                }, 500);
            }
        }
    	
    }

    @Override
    public void onMailSelected(OdtMessage mail, RestituerListeMessagesService.NOM_DOSSIER folderWhereClickArisen) {
        // folderWhereClickArisen must not be null, since equals is called on it. INBOX, TRASH and
        // SENT open the detail with the source folder. DRAFT reopens the server draft in mode 3.
        // Any other folder value does nothing.
        if (folderWhereClickArisen.equals(RestituerListeMessagesService.NOM_DOSSIER.INBOX)
                || folderWhereClickArisen.equals(RestituerListeMessagesService.NOM_DOSSIER.TRASH) ||
                folderWhereClickArisen.equals(RestituerListeMessagesService.NOM_DOSSIER.SENT)) {
            // Launch detail
            Fragment f = new MailDetailFragment();
            Bundle b = new Bundle();
            b.putSerializable("ARGS_MAIL", mail);
            b.putSerializable("EXTRA_FOLDER_FROM", folderWhereClickArisen);
            f.setArguments(b);
            replaceMainFragment(f, Boolean.TRUE);
        } else if (folderWhereClickArisen.equals(RestituerListeMessagesService.NOM_DOSSIER.DRAFT)) {
            // Display draft edition
            AbstractSgFragment f = new MailNewMailFragment();
            Bundle args = new Bundle();
            // Mode 3 with the server message under new_mail_fragment_draft. The local-draft
            // overload below uses new_mail_fragment_local_draft instead, so the composer can tell
            // the two sources apart.
            args.putInt("new_mail_fragment_mode", 3);
            args.putSerializable("new_mail_fragment_draft", mail);
            f.setArguments(args);
            replaceMainFragment(f, Boolean.TRUE);
        }
    }
    
    /**
     * Opens a locally stored draft entity in mode 3. The folder argument is ignored here.
     */
    @Override
    public void onMailSelected(DBMailEntity mail, RestituerListeMessagesService.NOM_DOSSIER folderWhereClickArisen)
    {
        // Display draft edition
        AbstractSgFragment f = new MailNewMailFragment();
        Bundle args = new Bundle();
        args.putInt("new_mail_fragment_mode", 3);
        args.putSerializable("new_mail_fragment_local_draft", mail);
        f.setArguments(args);
        replaceMainFragment(f, Boolean.TRUE);
    }

    @Override
    public void onAskDisplayDialogNeutral(String message, int errorId) {
        // Shown with the tag dialog_neutral. Its OK answer lands in onOk, which passes every code
        // to the base class.
        DialogFragment dialog = DialogFragmentBuilder
                .buildOkDialog(null, message, 0, 0, errorId, 1, Boolean.TRUE, Boolean.FALSE);
        dialog.show(getSupportFragmentManager(), "dialog_neutral");
    }

    @Override
    public void onAskAnswerMail(RestituerDetailMessageDonneesEntity finalMail) {
        // Mode 2 with the fully loaded detail data, so the composer can build the answer from the
        // original message.
        AbstractSgFragment f = new MailNewMailFragment();
        Bundle b = new Bundle();
        // Mode 2: answer to a mail
        b.putInt("new_mail_fragment_mode", 2);
        b.putSerializable("new_mail_fragment_mail_to_respond", finalMail);
        f.setArguments(b);
        replaceMainFragment(f, true);
    }

    @Override
    public void onAskUnsubscribeAdvertMail() {
        // The yes answer starts the unsubscribe call, but only if a detail fragment is resumed at
        // that moment.
        DialogFragment dialog = DialogFragmentBuilder
                .buildYesNoWarningDialog(null, getString(R.string.mail_mail_box_dialog_confirm_unsubscribe_mail), REQUEST_CODE_DIALOG_UNSUBSCRIBE_ADVERTISING_MAIL);
        dialog.show(getSupportFragmentManager(), "dialog_fragment_unsubscribe_ad_mail");
    }

    @Override
    public void onAskDeleteMail() {

    	// The confirmation appears only when the forbidden-functions data is present and
    	// isIntSupprimer() is false. Missing data or a set flag shows the no-right info dialog
    	// instead, so no delete is ever started on that path.
    	if (GMSDataHolder.getInstance().getFonctionsInterdites() != null && GMSDataHolder.getInstance().getFonctionsInterdites().getDonnees() != null
                && !GMSDataHolder.getInstance().getFonctionsInterdites().getDonnees()
                .isIntSupprimer()) 
    	{
	        DialogFragment dialog = DialogFragmentBuilder.buildYesNoWarningDialog(null, getString(R.string.mail_mail_box_dialog_confirm_delete),
	                REQUEST_CODE_DIALOG_DELETE_MAIL);
	        dialog.show(getSupportFragmentManager(), "dialog_fragment_delete_all_mail");
    	}
    	else
    	{
    		DialogFragment dialog = DialogFragmentBuilder.buildOkInfoDialog(null, getString(R.string.gms_error_no_function_right), 0);
    		dialog.show(getSupportFragmentManager(), "dialog_neutral");
    	}
    }

    @Override
    public void onAskDeleteMailPermanently() {
        // Unlike onAskDeleteMail, there is no forbidden-functions check before this confirmation.
        DialogFragment dialog = DialogFragmentBuilder.buildYesNoWarningDialog(null,
                getString(R.string.mail_mail_box_dialog_confirm_suppress_permanently), REQUEST_CODE_DIALOG_DELETE_MAIL_PERMANENTLY);
        dialog.show(getSupportFragmentManager(), "dialog_fragment_delete_mail");
    }

    @Override
    public void onAskDeleteAllMails() {
        // The yes answer calls deleteAllMails on the resumed list, and the no answer calls
        // cancelDeleteMail on it.
        DialogFragment dialog = DialogFragmentBuilder
                .buildYesNoWarningDialog(null, getString(R.string.mail_mail_box_dialog_confirm_empty_trash),
                        REQUEST_CODE_DIALOG_DELETE_ALL_MAIL);
        dialog.show(getSupportFragmentManager(), "dialog_fragment_delete_all_mail");
    }

    @Override
    public void onRecipientsChosen(OdtConseillerEntity recipient, boolean shouldTransfertMailOnAway, boolean agence) {
        // The recipient is only applied if a composer is resumed. Otherwise the choice is dropped.
        if (getResumedFragment(MailNewMailFragment.class) != null) {
            getResumedFragment(MailNewMailFragment.class).setRecipient(recipient, shouldTransfertMailOnAway, agence);
        }
    }

    @Override
    public void onAttachmentPicked(String path) {
        LogHelper.logInfo(TAG, "onAttachmentPicked : " + path);
        // Uses isFragmentAdded and getFragment rather than the resumed lookups used elsewhere. A
        // path picked while the composer is added is added to it; with no composer added, the path
        // is only logged.
        if (isFragmentAdded(MailNewMailFragment.class)) {
            getFragment(MailNewMailFragment.class).addAttachment(path);
        }
    }

    @Override
    public void onPositiveAction(int requestCode) {
        // Each handled code records its statistic tag first (except unsubscribe and attachment
        // removal), then forwards the action to the resumed fragment. The codes handled here are 1
        // to 7; any other code goes to the base class, so its dialogs keep working.
        switch (requestCode) {

        case REQUEST_CODE_DIALOG_SAVING_DRAFT:
            // Stat
            StatisticHelper.generateClickActionTag(NavigationSectionEnum.MAIL.getStatisticLevel2Index(),
                    getString(R.string.stat_messagerie_clic_popin_sauvegarde_brouillon_OK));

            if (isFragmentResumed(MailNewMailFragment.class)) {
                getResumedFragment(MailNewMailFragment.class).saveMailInDraft();
            }
            break;
            
        // Does the same save as REQUEST_CODE_DIALOG_SAVING_DRAFT. What happens after saving
        // depends on the logout flag set on the composer in onLogoutRequested.
        case REQUEST_CODE_DIALOG_SAVING_DRAFT_AND_DISCONNECT:
            // Stat
            StatisticHelper.generateClickActionTag(NavigationSectionEnum.MAIL.getStatisticLevel2Index(),
                    getString(R.string.stat_messagerie_clic_popin_sauvegarde_brouillon_OK));

            if (isFragmentResumed(MailNewMailFragment.class)) {
                getResumedFragment(MailNewMailFragment.class).saveMailInDraft();
            }
            break;

        case REQUEST_CODE_DIALOG_DELETE_ALL_MAIL:
            // Stat
            StatisticHelper.generateClickActionTag(NavigationSectionEnum.MAIL.getStatisticLevel2Index(),
                    getString(R.string.stat_messagerie_clic_popin_vider_corbeille_OK));

            getResumedFragment(MailListFragment.class).deleteAllMails();
            break;

        case REQUEST_CODE_DIALOG_DELETE_MAIL:
            // Stat
            StatisticHelper.generateClickActionTag(NavigationSectionEnum.MAIL.getStatisticLevel2Index(),
                    getString(R.string.stat_messagerie_clic_popin_supprimer_message_OK));

            // Single delete and permanent delete both call deleteMail. When a list is resumed it
            // takes priority over a detail, and if neither is resumed the answer is only recorded
            // in statistics.
            if (isFragmentResumed(MailListFragment.class)) {
                getResumedFragment(MailListFragment.class).deleteMail();
            } else if (isFragmentResumed(MailDetailFragment.class)) {
                getResumedFragment(MailDetailFragment.class).deleteMail();
            }
            break;

        case REQUEST_CODE_DIALOG_DELETE_MAIL_PERMANENTLY:
            // Stat
            StatisticHelper.generateClickActionTag(NavigationSectionEnum.MAIL.getStatisticLevel2Index(),
                    getString(R.string.stat_messagerie_clic_popin_supprimer_definitivement_message_OK));

            if (isFragmentResumed(MailListFragment.class)) {
                getResumedFragment(MailListFragment.class).deleteMail();
            } else if (isFragmentResumed(MailDetailFragment.class)) {
                getResumedFragment(MailDetailFragment.class).deleteMail();
            }
            break;

        case REQUEST_CODE_DIALOG_UNSUBSCRIBE_ADVERTISING_MAIL:
            if (isFragmentResumed(MailDetailFragment.class)) {
                getResumedFragment(MailDetailFragment.class).launchUnsubscribeService();
            }
            break;

        case REQUEST_CODE_DIALOG_REMOVE_ATTACHMENT:
            if (isFragmentResumed(MailNewMailFragment.class)) {
                getResumedFragment(MailNewMailFragment.class).removeAttachment();
            }
            break;

        default:
            super.onPositiveAction(requestCode);
            break;
        }
    }

    @Override
    public void onNegativeAction(int requestCode) {
        // Negative answers undo or skip the pending action. Remove-attachment does nothing, and
        // unknown codes go to the base class.
        switch (requestCode) {

        case REQUEST_CODE_DIALOG_SAVING_DRAFT:
            // Stat
            StatisticHelper.generateClickActionTag(NavigationSectionEnum.MAIL.getStatisticLevel2Index(),
                    getString(R.string.stat_messagerie_clic_popin_sauvegarde_brouillon_KO));

            // Declining the save discards the edit. The activity closes if it was opened from
            // another section (mode 4); otherwise one back-stack entry is popped, leaving the
            // composer.
            if (mIsFromOtherSection) {
                // Launched from another section: just close
                MailActivity.this.finish();
            } else {
                // Go back to previous fragment
                getSupportFragmentManager().popBackStack();
            }
            break;
            
        case REQUEST_CODE_DIALOG_SAVING_DRAFT_AND_DISCONNECT:
            // Do logout when not saving
            doLogout();
            break;

        case REQUEST_CODE_DIALOG_DELETE_ALL_MAIL:
            // Stat
            StatisticHelper.generateClickActionTag(NavigationSectionEnum.MAIL.getStatisticLevel2Index(),
                    getString(R.string.stat_messagerie_clic_popin_vider_corbeille_KO));

            getResumedFragment(MailListFragment.class).cancelDeleteMail();
            break;

        case REQUEST_CODE_DIALOG_DELETE_MAIL:
            // Stat
            StatisticHelper.generateClickActionTag(NavigationSectionEnum.MAIL.getStatisticLevel2Index(),
                    getString(R.string.stat_messagerie_clic_popin_supprimer_message_KO));

            // Cancelling a delete only reaches a resumed list. A detail fragment gets no call on
            // the negative answer.
            if (isFragmentResumed(MailListFragment.class)) {
                getResumedFragment(MailListFragment.class).cancelDeleteMail();
            }
            break;

        case REQUEST_CODE_DIALOG_DELETE_MAIL_PERMANENTLY:
            // Stat
            StatisticHelper.generateClickActionTag(NavigationSectionEnum.MAIL.getStatisticLevel2Index(),
                    getString(R.string.stat_messagerie_clic_popin_supprimer_definitivement_message_KO));

            if (isFragmentResumed(MailListFragment.class)) {
                getResumedFragment(MailListFragment.class).cancelDeleteMail();
            }
            break;
        // Declining the attachment removal leaves the attachment in place and is not passed to the
        // base class.
        case REQUEST_CODE_DIALOG_REMOVE_ATTACHMENT:
            break;
        default:
            super.onNegativeAction(requestCode);
            break;

        }
    }

    /**
     * Display an alert box to ask for saving the draft.
     */
    private void askForSaveMail() {
        // Display confirm
        DialogFragment dialog =
                DialogFragmentBuilder.buildYesNoWarningDialog(null, getString(R.string.fragment_dialog_save_draft_title),
                        REQUEST_CODE_DIALOG_SAVING_DRAFT);
        // The answer comes back as REQUEST_CODE_DIALOG_SAVING_DRAFT through onPositiveAction or
        // onNegativeAction.
        dialog.show(getSupportFragmentManager(), PositiveNegativeDialogFragment.class.getName());
    }

    /**
     * Builds the inbox list with its title. It is shared by the mailbox launch extra in onCreate
     * and by onMailBoxRequest.
     */
    private Fragment getMailBoxFragment() {
        AbstractSgFragment f = new MailListFragment();
        Bundle b = new Bundle();
        b.putSerializable("EXTRA_FOLDER_TO_LOAD", RestituerListeMessagesService.NOM_DOSSIER.INBOX);
        b.putString("EXTRA_TITLE", getString(R.string.mail_mailbox_inbox_fragment_title));
        f.setArguments(b);
        return f;
    }

    @Override
    public void onMailBoxRequest() {
        replaceMainFragment(getMailBoxFragment(), true);
    }

    @Override
    public void onSendMailRequest() {
        AbstractSgFragment f = new MailListFragment();
        Bundle b = new Bundle();
        // The folder list requests differ only in the folder enum and the title resource passed to
        // MailListFragment.
        b.putSerializable("EXTRA_FOLDER_TO_LOAD", RestituerListeMessagesService.NOM_DOSSIER.SENT);
        b.putString("EXTRA_TITLE", getString(R.string.mail_mailbox_sent_fragment_title));
        f.setArguments(b);
        replaceMainFragment(f, true);
    }

    @Override
    public void onDraftRequest() {
        AbstractSgFragment f = new MailListFragment();
        Bundle b = new Bundle();
        b.putSerializable("EXTRA_FOLDER_TO_LOAD", RestituerListeMessagesService.NOM_DOSSIER.DRAFT);
        b.putString("EXTRA_TITLE", getString(R.string.mail_mailbox_draft_fragment_title));
        f.setArguments(b);
        replaceMainFragment(f, true);
    }

    @Override
    public void onDeletedMailRequest() {
        AbstractSgFragment f = new MailListFragment();
        Bundle b = new Bundle();
        b.putSerializable("EXTRA_FOLDER_TO_LOAD", RestituerListeMessagesService.NOM_DOSSIER.TRASH);
        b.putString("EXTRA_TITLE", getString(R.string.mail_mailbox_trash_fragment_title));
        f.setArguments(b);
        replaceMainFragment(f, true);

    }

    @Override
    public void onNewMailRequest() {
        AbstractSgFragment f = new MailNewMailFragment();
        Bundle b = new Bundle();
        // Mode 1: new mail
        b.putInt("new_mail_fragment_mode", 1);
        f.setArguments(b);
        replaceMainFragment(f, true);

    }

    @Override
    public void onRemoveAttachmentRequest(String name) {
        // The prompt is the resource text, then the name, then " ?". For example, a file named
        // report.pdf gives the resource text followed by "report.pdf ?". The name is only
        // displayed; the positive answer calls removeAttachment without it.
        DialogFragment dialog =
                DialogFragmentBuilder.buildYesNoWarningDialog(null, getString(R.string.fragment_dialog_remove_attachment) + name + " ?",
                        REQUEST_CODE_DIALOG_REMOVE_ATTACHMENT);

        dialog.show(getSupportFragmentManager(), PositiveNegativeDialogFragment.class.getName());
    }

    @Override
    public void onOk(int requestCode) {
        // No request code has mail-specific handling, so every OK answer, including those from the
        // dialogs opened in this activity, goes to the base class.
        switch (requestCode) {
        default:
            super.onOk(requestCode);
            break;
        }
    }

}
