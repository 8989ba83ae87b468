/*
 * Shows one mail folder as a swipeable, paged list and lets the user open, delete or empty
 * messages. onResume resets the list and, for the draft folder, puts decrypted local drafts first.
 * It then commits a list request, and onServiceFinishWithSuccess appends each page. A scroll
 * listener asks for the next page of 15 when the user nears the bottom, and the footer row serves
 * both as loading indicator and as the guard that keeps page requests from overlapping. Deletion
 * goes through a confirmation dialog that reports back here, then either removes a local draft
 * from the database or calls the delete service, whose success dismisses the row and invalidates
 * cached list and count responses.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.mail;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;

import com.syrizo.openlibraries.android.swipelistview.BaseSwipeListViewListener;
import com.syrizo.openlibraries.android.swipelistview.SwipeListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.builders.DialogFragmentBuilder;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;
import mobi.ixrito.mobile.lappli.gui.adapters.mail.MailFragmentMailBoxAdapter;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.PositiveNegativeDialogFragment;
import mobi.ixrito.mobile.lappli.helpers.CacheHelper;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.helpers.UserInfoHelper;
import mobi.ixrito.mobile.lappli.helpers.UserRightsHelper;
import mobi.ixrito.mobile.lappli.helpers.persistence.db.DBMailsHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.persistence.db.gms.DBMailEntity;
import mobi.ixrito.mobile.lappli.persistence.ram.gms.GMSDataHolder;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.entities.OdtMessage;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.restituerDetailMessage.RestituerDetailMessageDonneesEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.restituerListeMessages.RestituerListeMessagesResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.restituerListeMessages.RestituerListeMessagesService;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.restituernbmessages.RestituerNbMessagesService;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.supprimerMessage.SupprimerMessageResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.supprimerMessage.SupprimerMessageService;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Acts as listener for its own list and delete requests, as the adapter's listener for
 * trash-button taps, and as target fragment of the confirmation dialogs it shows.
 */
public class MailListFragment extends AbstractSgFragment implements ServiceListener, MailFragmentMailBoxAdapter.MailBoxAdapterListener, PositiveNegativeDialogFragment.PositiveNegativeDialogCallbacks {

    /**
     * Request codes handed to the confirmation dialog and returned in onPositiveAction and
     * onNegativeAction. Code 2 is used in the trash and draft folders and code 1 elsewhere; both
     * lead to deleteMail and differ only in the statistics tag recorded.
     */
    private static final int REQUEST_CODE_ASK_DELETE_MAIL = 1;
    private static final int REQUEST_CODE_ASK_DELETE_MAIL_PERMANENTLY = 2;

    /**
     * Argument keys read in onCreate; the folder argument must hold a serialized NOM_DOSSIER,
     * because nearly every method dereferences mFolderToLoad.
     */
    public static final String EXTRA_TITLE = "EXTRA_TITLE";
    public static final String EXTRA_FOLDER_TO_LOAD = "EXTRA_FOLDER_TO_LOAD";

    private SwipeListView mListViewMails;
    private TextView mNoMailText;
    private Button mButtonDelete;
    /**
     * Kept unwrapped so onResume can notify it directly; other places reach the same adapter
     * through the HeaderViewListAdapter wrapper.
     */
    private BaseAdapter mAdapter;
    /**
     * Footer row present only while a page request runs; getFooterViewsCount() being non-zero is
     * what stops the scroll listener from starting a second request.
     */
    private ViewGroup mFooter;
    /**
     * Rows in display order; swipe-listener positions index straight into it, which works because
     * the footer sits after every mail row.
     */
    private List<OdtMessage> mMails;

    /**
     * Starts as the no-op sDummyCallbacks, so calls made before onAttach or after onDetach do
     * nothing instead of failing on null.
     */
    private GenericCallbacksForMails mCallbacks = sDummyCallbacks;                  // hosting activity
    /**
     * Created on the first onResume and reused for each later refresh.
     */
    private RestituerListeMessagesService mRetrieveMailListService;                 // service to retrieve mail list
    /**
     * Services of successfully loaded pages, added in onServiceFinishWithSuccess; its size is the
     * number of pages received, so the next page number is size + 1. Cleared on each refresh.
     */
    private List<RestituerListeMessagesService> mRestituerListeMessagesServices = new ArrayList<>();
    private String mTitle;                                                          // title of the screen
    private RestituerListeMessagesService.NOM_DOSSIER mFolderToLoad;                // folder to load
    /**
     * Becomes true when the backend total is reached, a page comes back short, or the backend
     * answers with a non-ok status; while true, scrolling requests nothing more.
     */
    private boolean mAllMailHasBeenLoaded = false;                                  // indicate if all mail has been loaded or not
    /**
     * -1 means unknown: filled from the first successful response after each refresh and left
     * alone by later pages.
     */
    private int mNumberOfMailsToLoad = -1;                                          // number of mail exist in this folder (in the backend)
    /**
     * Counts local drafts too, which is why the end-of-list test adds mLocalDraftsMap.size() to
     * the backend total.
     */
    private int mNumberOfMailsLoaded = 0;                                           // number of mail loaded in this screen

    /**
     * Kept so onServiceFinishWithSuccess can tell by object identity which request a
     * SupprimerMessageResponse belongs to.
     */
    private SupprimerMessageService mDeleteMailService;                             // service to delete mail
    private SupprimerMessageService mDeleteAllMailsService;                         // service to delete all mail from trash mails
    /**
     * Both pending values are set in onTrashButtonClicked before the dialog opens and read later
     * in deleteMail and when the delete response arrives.
     */
    private int mPendingIndexMailToDelete;                                          // index of mail pending deletion
    private OdtMessage mPendingMailToDelete;                                        // mail pending deletion

    /**
     * Rebuilt in each onResume; keys are the very OdtMessage objects added to mMails, so looking
     * up a row's own object finds its local draft. Stays empty outside the draft folder.
     */
    private Map<OdtMessage, DBMailEntity> mLocalDraftsMap;                          // map between OdtMessage (GUI) and DBMailEntity (db), to retrieve associated local draft


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Fails at attach time so later calls through mCallbacks can assume a real host.
        if (!(activity instanceof GenericCallbacksForMails)) {
            throw new IllegalStateException("Hosting activity must implements fragment callbacks");
        } else {
            mCallbacks = (GenericCallbacksForMails) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments must be set before creation; title and folder stay fixed for the fragment's
        // lifetime.
        mTitle = getArguments().getString(EXTRA_TITLE);
        mFolderToLoad = (RestituerListeMessagesService.NOM_DOSSIER) getArguments().getSerializable(EXTRA_FOLDER_TO_LOAD);
        // Created once per fragment; onCreateView passes this same list to each new adapter, and
        // onResume clears and refills it.
        mMails = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mail_list, container, false);

        // -- Handle mail list --
        mListViewMails = (SwipeListView) view
                .findViewById(R.id.fragment_mailbox_listview_mails);

        // disable swiping on long press
        mListViewMails.setSwipeOpenOnLongPress(false);

        // text to display if there is no mail
        mNoMailText = (TextView) view.findViewById(R.id.fragment_mailbox_listview_no_mail_text);

        // Get display trash button
        mButtonDelete = (Button) view.findViewById(R.id.fragment_mailbox_button_delete);


        // depends on the folder loaded...
        if (mFolderToLoad.equals(RestituerListeMessagesService.NOM_DOSSIER.TRASH) &&
                GMSDataHolder.getInstance().getFonctionsInterdites() != null &&
                GMSDataHolder.getInstance().getFonctionsInterdites().getDonnees()
                        .isIntSupprimer() == false) {
            // -- Handle delete all mails button --

            mButtonDelete.setVisibility(View.VISIBLE);

            // set action on button click
            mButtonDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only records a statistic and asks the host to confirm; the deletion itself
                    // runs in deleteAllMails.
                    StatisticHelper.generateClickActionTag(NavigationSectionEnum.MAIL
                                    .getStatisticLevel2Index(),
                            getString(R.string.stat_messagerie_clic_vider_corbeille));
                    // Ask confirmation
                    mCallbacks.onAskDeleteAllMails();
                }
            });
        } else {
            // Hidden outside the trash, and also in the trash when forbidden-function data is
            // missing or marks deletion as forbidden.
            mButtonDelete.setVisibility(View.GONE);
        }

        // -- Add footer view to listview --
        mFooter = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.entry_mail_mailbox_footer, mListViewMails, false);
        // Adding the footer before setAdapter makes ListView wrap the adapter in a
        // HeaderViewListAdapter; every cast to HeaderViewListAdapter in this class relies on that
        // wrapper.
        mListViewMails.addFooterView(mFooter);

        // set list adapter
        mAdapter = new MailFragmentMailBoxAdapter(getActivity(), mMails, this, mListViewMails, mFolderToLoad);
        mListViewMails.setAdapter(mAdapter);

        // --

        setListViewListener();

        return view;
    }

    /**
     * Set the listview listener
     */
    private void setListViewListener() {
        mListViewMails.setSwipeListViewListener(new BaseSwipeListViewListener() {

            // Before a row opens, any other open row is closed and the front offset is chosen. A
            // deletable mail gets the view width minus the trash size, for example 1080 − 160 =
            // 920 px; an undeletable one gets offset 0 plus a statistic.
            @Override
            public void onStartOpen(int position, int action, boolean right) {
                super.onStartOpen(position, action, right);

                // close get opened items if any
                mListViewMails.closeOpenedItems();

                // Move the front view to the left if the mail is deletable
                if (mMails.get(position).getInfoMsg().isSupprPossible()) {
                    // Display trash icon by moving FRONT view
                    mListViewMails
                            .setOffsetLeft(getView().getWidth()
                                    - getActivity().getResources()
                                    .getDimensionPixelSize(R.dimen.fragment_mailbox_trash_size));
                } else {
                    // Record that a popin has been displayed to warn that the user could not delete the message
                    StatisticHelper.generateClickActionTag(
                            NavigationSectionEnum.MAIL.getStatisticLevel2Index(),
                            getString(R.string.stat_messagerie_popin_message_non_supprimable));
                    // Reset X of FRONT view
                    mListViewMails
                            .setOffsetLeft(0);
                }
            }

            // Deletable mails keep the same width-minus-trash offset while closing, but
            // undeletable ones switch to the left-padding dimension instead of the 0 used when
            // opening.
            @Override
            public void onStartClose(int position, boolean right) {
                super.onStartClose(position, right);
                if (mMails.get(position).getInfoMsg().isSupprPossible()) {
                    // Display trash icon by moving FRONT view
                    mListViewMails
                            .setOffsetLeft(getView().getWidth()
                                    - getActivity().getResources()
                                    .getDimensionPixelSize(R.dimen.fragment_mailbox_trash_size));
                } else {
                    // Move FRONT view to the left padding
                    mListViewMails
                            .setOffsetLeft(getActivity()
                                    .getResources()
                                    .getDimensionPixelSize(R.dimen.fragment_mailbox_trash_left_padding));
                }
            }

            // In the draft folder, a row wrapping a local draft goes to the DBMailEntity overload
            // of onMailSelected; the return keeps the OdtMessage overload from firing as well.
            @Override
            public void onClickFrontView(int position) {
                super.onClickFrontView(position);

                // if we want to open message inside drafts, check if a local draft is associated to
                if (mFolderToLoad.equals(RestituerListeMessagesService.NOM_DOSSIER.DRAFT)) {
                    OdtMessage odtMessage = mMails.get(position);

                    if (mLocalDraftsMap.containsKey(odtMessage)) {
                        // if yes, get it and display it
                        mCallbacks.onMailSelected(mLocalDraftsMap.get(odtMessage), mFolderToLoad);
                        return;
                    }
                }

                // if no local draft found inside map, or this is other folders than draft, just open the mail
                mCallbacks.onMailSelected(mMails.get(position), mFolderToLoad);
            }

            @Override
            public void onDismiss(int[] reverseSortedPositions) {
                super.onDismiss(reverseSortedPositions);

                // remove dismiss keys if any
                for (int i = 0; i < reverseSortedPositions.length; i++) {
                    // Positions arrive sorted high to low, so removing them in order keeps the
                    // lower ones valid. For [7, 3], removing 7 first leaves index 3 on the same
                    // mail, whereas removing 3 first would shift the mail at 7 to index 6.
                    mMails.remove(reverseSortedPositions[i]);
                }

                // update list view
                ((BaseAdapter) ((HeaderViewListAdapter) mListViewMails.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();

                handleUIAfterDeleteMail();
            }

            // Checks on each scroll-state change. With 30 rows and no footer, any last visible
            // position of at least 30 − 1 − 5 = 24 starts a load. A present footer means a request
            // is already running, so none is sent.
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                super.onScrollStateChanged(absListView, scrollState);

                // Trigger listview items auto-load when list is near its bottom
                int remainingElementsToScrollBeforeBottomReachBeforeLoad = 5;

                if (!mAllMailHasBeenLoaded
                        && mListViewMails.getLastVisiblePosition() >= mListViewMails.getCount() - 1 - remainingElementsToScrollBeforeBottomReachBeforeLoad
                        && mListViewMails.getFooterViewsCount() == 0) {

                    // add footer if needed
                    mListViewMails.addFooterView(mFooter);

                    // update view
                    ((BaseAdapter) ((HeaderViewListAdapter) mListViewMails.getAdapter())
                            .getWrappedAdapter()).notifyDataSetChanged();

                    // load next mails into list
                    final RestituerListeMessagesService s = new RestituerListeMessagesService(MailListFragment.this, mFolderToLoad, mRestituerListeMessagesServices.size() + 1, 15);
                    // Page number is one past the pages received: once the refresh's first
                    // response succeeds the list holds one service, so page 2 with 15 messages is
                    // requested.
                    s.commit();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // set window title
        getActivity().setTitle(mTitle);

        // The list is reset and reloaded only when the user holds the MAILS right; without it the
        // previous contents and state are left as they were.
        if (UserRightsHelper.hasRight(new WeakReference<>(AbstractSgActivity.class.cast(getActivity())), UserInfoHelper.RightsEnum.MAILS)) {
            mMails.clear();
            mLocalDraftsMap = new HashMap<>();
            mAllMailHasBeenLoaded = false;
            // Reset to unknown so the first response of this refresh supplies the backend total
            // again.
            mNumberOfMailsToLoad = -1;

            // if we want to refresh draft, load local draft messages
            if (mFolderToLoad.equals(RestituerListeMessagesService.NOM_DOSSIER.DRAFT)) {
                // load all draft messages
                List<DBMailEntity> localDrafts = DBMailsHelper.getOnlyDecryptedLocalDraft();

                // init map
                for (DBMailEntity currentDraft : localDrafts) {
                    // Each local draft is wrapped in an OdtMessage that serves both as the list
                    // row and as the map key back to its database entity; these rows precede every
                    // backend page.
                    OdtMessage tmpMsg = new OdtMessage(currentDraft);
                    mLocalDraftsMap.put(tmpMsg, currentDraft);
                    mMails.add(tmpMsg);
                }
            }

            // Removed before being re-added below so at most one footer is attached, even if an
            // earlier request never answered.
            mListViewMails.removeFooterView(mFooter);
            ((BaseAdapter) ((HeaderViewListAdapter) mListViewMails.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();

            // Stays 0 for any folder outside the four cases, and then no page statistic is
            // recorded.
            int statTag = 0;

            switch (mFolderToLoad) {
                case INBOX:
                    statTag = R.string.stat_messagerie_boite_de_reception;
                    break;
                case SENT:
                    statTag = R.string.stat_messagerie_messages_envoyes;
                    break;
                case TRASH:
                    statTag = R.string.stat_messagerie_lecture_message_corbeille;
                    break;
                case DRAFT:
                    statTag = R.string.stat_messagerie_messages_brouillons;
                    break;
            }
            if (statTag != 0) {
                StatisticHelper.generatePageTag(NavigationSectionEnum.MAIL.getStatisticLevel2Index(),
                        getString(statTag));
            }

            // add footer view
            mListViewMails.addFooterView(mFooter);

            // start refresh mail from backend
            if (mRetrieveMailListService == null) {
                mRetrieveMailListService = new RestituerListeMessagesService(this, mFolderToLoad);
            }
            // Page records restart with the refresh, so after this first response the scroll
            // listener asks for page 2.
            mRestituerListeMessagesServices.clear();

            //clear the views
            mAdapter.notifyDataSetChanged();

            // commit request
            mRetrieveMailListService.commit();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Restores the no-op host so a delayed runnable or late callback cannot reach the detached
        // activity.
        mCallbacks = sDummyCallbacks;
    }

    @Override
    public void onServiceFinishWithSuccess(AbstractService abstractService, Object o) {
        // Responses that arrive while the fragment is not added are dropped entirely, including
        // the loading-bar update.
        if (isAdded()) {
            hideLoadingActionBar();

            if (o instanceof RestituerListeMessagesResponse) {
                if (RestituerListeMessagesResponse.class.cast(o).getCommun().getStatut().equals("ok")) {
                    // Recording the service only on success is what advances the next page number;
                    // failed pages are retried under the same number.
                    mRestituerListeMessagesServices.add((RestituerListeMessagesService) abstractService);

                    // update data
                    mMails.addAll(((RestituerListeMessagesResponse) o).getDonnees()
                            .getListeMessages());
                    // update view
                    ((BaseAdapter) ((HeaderViewListAdapter) mListViewMails.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();

                    // Only the first successful response after a refresh sets the total, so a
                    // total changing between pages is ignored.
                    if (mNumberOfMailsToLoad == -1) {
                        mNumberOfMailsToLoad = ((RestituerListeMessagesResponse) o).getDonnees().getNbTotalOcc();
                    }

                    mNumberOfMailsLoaded = mMails.size();

                    mListViewMails.removeFooterView(mFooter);

                    // Loading stops when the list holds at least the backend total plus the local
                    // drafts or a page comes back short. For example, with a total of 40, pages of
                    // 15, 15 and 10 end on the third page because 10 < 15.
                    if (mNumberOfMailsLoaded >= mNumberOfMailsToLoad + mLocalDraftsMap.size() || ((RestituerListeMessagesResponse) o).getDonnees().getListeMessages().size() < 15) {
                        mAllMailHasBeenLoaded = true;
                    }

                } else {
                    mListViewMails.removeFooterView(mFooter);
                    // Update listview
                    ((BaseAdapter) ((HeaderViewListAdapter) mListViewMails.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
                    // A non-ok status ends paging for this refresh; scrolling sends no further
                    // requests until the next onResume resets the flag.
                    mAllMailHasBeenLoaded = true;
                }

                // The empty-mail text replaces the list only when loading has finished with
                // nothing loaded; an unfinished load keeps the list visible.
                if (mAllMailHasBeenLoaded && mNumberOfMailsLoaded == 0) {
                    mListViewMails.setVisibility(View.GONE);
                    mNoMailText.setVisibility(View.VISIBLE);

                } else {
                    mListViewMails.setVisibility(View.VISIBLE);
                    mNoMailText.setVisibility(View.GONE);
                }
            } else if (o instanceof SupprimerMessageResponse) {
                if ("ok".equals(SupprimerMessageResponse.class.cast(o).getCommun().getStatut())) {
                    if (abstractService == mDeleteMailService) {
                        // Animates the stored row out; the swipe listener's onDismiss then removes
                        // it from mMails and updates the empty state.
                        mListViewMails.dismiss(mPendingIndexMailToDelete);

                        // "delay" warn message to avoid conflict with swipe action
                        Handler h = new Handler();
                        // The dialog is shown 500 ms after the dismiss starts so it does not
                        // disturb the swipe animation. If the fragment is no longer added by then,
                        // nothing is shown.
                        h.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!isAdded()) {
                                    return;
                                }
                                // If current list is draft
                                if (RestituerListeMessagesService.NOM_DOSSIER.DRAFT.equals(mFolderToLoad)) {
                                    mCallbacks.onAskDisplayDialogNeutral(getString(R.string.mail_was_deleted), R.drawable.ic_mailbox_trash_blue);
                                } else {
                                    // If mail is not in trash, we have to inform that is has been moved
                                    if (!mFolderToLoad.equals(RestituerListeMessagesService.NOM_DOSSIER.TRASH)) {
                                        // Record that a confirmation popin has been displayed
                                        StatisticHelper.generatePageTag(NavigationSectionEnum.MAIL.getStatisticLevel2Index(),
                                                getString(R.string.stat_messagerie_popin_message_deplace_corbeille));

                                        mCallbacks.onAskDisplayDialogNeutral(getString(R.string.mail_trash_mail_deleted), R.drawable.ic_mailbox_trash_blue);
                                    }
                                }
                            }
                        }, 500);
                    } else if (abstractService == mDeleteAllMailsService) {
                        // Empties the whole list, then handleUIAfterDeleteMail swaps in the
                        // empty-mail text.
                        mMails.clear();
                        ((BaseAdapter) ((HeaderViewListAdapter) mListViewMails.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();

                        handleUIAfterDeleteMail();

                        DialogFragmentBuilder.buildOkDialog(null, getString(R.string.mail_all_mail_were_deleted), 0, 0, R.drawable.ic_mailbox_trash_blue, DialogFragmentBuilder.STYLE_INFO, true, false).show(getFragmentManager(), "dialog_neutral");
                    }

                    // -- Force complete refresh of cache (clear all cache) --

                    Observable.just(null)
                            .subscribeOn(Schedulers.io())
                            .map(new Func1<Object, Object>() {
                                @Override
                                public Object call(Object o) {
                                    // Runs after every successful delete, single or whole-trash,
                                    // and invalidates the cached entries of both the count and
                                    // list services; subscribeOn(Schedulers.io()) keeps this map
                                    // step off the main thread.
                                    CacheHelper.getCacheManagerForService().invalidateForAService(RestituerNbMessagesService.class);
                                    CacheHelper.getCacheManagerForService().invalidateForAService(RestituerListeMessagesService.class);
                                    return null;
                                }
                            })
                            .subscribe();
                }
            }
        }
    }

    @Override
    public void onServiceFinishWithException(AbstractService abstractService, Exception e) {
        // Only the loading indicators are cleared; mAllMailHasBeenLoaded stays false, so with the
        // footer gone the next scroll near the bottom retries the page.
        if (isAdded()) {
            hideLoadingActionBar();
            // remove footer
            mListViewMails.removeFooterView(mFooter);
        }
    }

    /**
     * A true isIntSupprimer flag forbids deletion, so the row is closed and an info dialog shown.
     * Otherwise the pending index and mail are stored and the confirmation dialog and its request
     * code are chosen by folder.
     */
    @Override
    public void onTrashButtonClicked(final int index, final OdtMessage mail) {
        // If there's no function rights
        if (GMSDataHolder.getInstance().getFonctionsInterdites() != null &&
                GMSDataHolder.getInstance().getFonctionsInterdites().getDonnees().isIntSupprimer()) {

            // Close mail front view
            mListViewMails.closeOpenedItems();

            // Notify that user has no right for this mail
            DialogFragmentBuilder.buildOkInfoDialog(
                    null,
                    getActivity().getString(
                            R.string.gms_error_no_function_right),
                    0).show(getActivity().getSupportFragmentManager(), "dialog_neutral");
        } else {
            // Store mail to delete if user accept confirmation
            mPendingIndexMailToDelete = index;
            mPendingMailToDelete = mail;

            PositiveNegativeDialogFragment dial = null;

            // Default for the move-to-trash case; the trash and draft branches switch to the
            // permanent code.
            int requestCode = REQUEST_CODE_ASK_DELETE_MAIL;

            // depends on current folder, display to user that the mail will be permanently deleted or not
            if (mFolderToLoad.equals(RestituerListeMessagesService.NOM_DOSSIER.TRASH)) {
                StatisticHelper.generateClickActionTag(NavigationSectionEnum.MAIL
                                .getStatisticLevel2Index(),
                        getString(R.string.stat_messagerie_clic_supprimer_definitivement_message));

                dial = DialogFragmentBuilder.buildYesNoWarningDialog(getString(R.string.mail_mail_box_dialog_confirm_suppress), REQUEST_CODE_ASK_DELETE_MAIL_PERMANENTLY);
                requestCode = REQUEST_CODE_ASK_DELETE_MAIL_PERMANENTLY;
            } else if (mFolderToLoad.equals(RestituerListeMessagesService.NOM_DOSSIER.DRAFT)) {
                StatisticHelper.generateClickActionTag(NavigationSectionEnum.MAIL
                                .getStatisticLevel2Index(),
                        getString(R.string.stat_messagerie_clic_supprimer_message_brouillon));
                dial = DialogFragmentBuilder.buildYesNoWarningDialog(getString(R.string.mail_mail_box_dialog_confirm_suppress_permanently), REQUEST_CODE_ASK_DELETE_MAIL_PERMANENTLY);
                requestCode = REQUEST_CODE_ASK_DELETE_MAIL_PERMANENTLY;
            } else {
                dial = DialogFragmentBuilder.buildYesNoWarningDialog(getString(R.string.mail_mail_box_dialog_confirm_to_trash), REQUEST_CODE_ASK_DELETE_MAIL);

                // Statistics tag for the move-to-trash confirmation, picked by folder.
                int stringId = 0;
                switch (mFolderToLoad) {
                    case INBOX:
                        stringId = R.string.stat_messagerie_clic_supprimer_message_recu;
                        break;
                    case SENT:
                        stringId = R.string.stat_messagerie_clic_supprimer_message_envoye;
                        break;
                }
                StatisticHelper.generateClickActionTag(NavigationSectionEnum.MAIL
                                .getStatisticLevel2Index(),
                        getString(stringId));
            }

            // Routes the dialog's answer back to onPositiveAction, onNegativeAction or
            // onCrossClicked with this request code.
            dial.setTargetFragment(this, requestCode);
            dial.show(getFragmentManager(), "");
        }
    }

    /**
     * Delete a mail, depending on his state
     */
    public void deleteMail() {
        // if mail is a local draft
        if (mFolderToLoad.equals(RestituerListeMessagesService.NOM_DOSSIER.DRAFT)
                && mLocalDraftsMap.containsKey(mPendingMailToDelete)) {

            // remove item from view
            mListViewMails.dismiss(mPendingIndexMailToDelete);

            // remove item from db
            DBMailsHelper.deleteLocalDraftById(mLocalDraftsMap.get(mPendingMailToDelete).getId());

            // A local draft is removed from the list and from the database directly, with no
            // service call and no loading bar.
            handleUIAfterDeleteMail();
        } else {
            // delete message
            mDeleteMailService = (new SupprimerMessageService(this, mPendingMailToDelete.getIdMsg()));
            // A new service for each deletion; when its response arrives, identity with
            // mDeleteMailService selects the single-delete branch, which dismisses the row at the
            // stored pending index.
            mDeleteMailService.commit();
            showLoadingActionBar();
        }
    }

    /**
     * While mails remain, any open row is closed; once none are left the list is hidden and the
     * empty-mail text shown.
     */
    private void handleUIAfterDeleteMail() {
        if (mMails.size() > 0) {
            mListViewMails.closeOpenedItems();
        } else {
            // Display no mail screen
            mListViewMails.setVisibility(View.GONE);
            mNoMailText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * All mails from trash are deleted
     */
    public void deleteAllMails() {
        // One service is created on first use and committed again for each later empty-trash
        // request.
        if (mDeleteAllMailsService == null) {
            mDeleteAllMailsService = (new SupprimerMessageService(this));
        }
        mDeleteAllMailsService.commit();
    }

    /**
     * Cancel delete action, opened items will be closed
     */
    public void cancelDeleteMail() {
        mListViewMails.closeOpenedItems();
    }

    /**
     * Both branches delete the mail stored by onTrashButtonClicked; an unknown request code does
     * nothing.
     */
    @Override
    public void onPositiveAction(int requestCode) {
        if (requestCode == REQUEST_CODE_ASK_DELETE_MAIL) {
            StatisticHelper.generateClickActionTag(NavigationSectionEnum.MAIL
                            .getStatisticLevel2Index(),
                    getString(R.string.stat_messagerie_clic_popin_supprimer_message_OK));
            deleteMail();
        } else if (requestCode == REQUEST_CODE_ASK_DELETE_MAIL_PERMANENTLY) {
            StatisticHelper.generateClickActionTag(NavigationSectionEnum.MAIL
                            .getStatisticLevel2Index(),
                    getString(R.string.stat_messagerie_clic_popin_supprimer_definitivement_message_OK));
            deleteMail();
        }
    }

    @Override
    public void onCrossClicked(int requestCode) {
        // ignore
    }

    @Override
    public void onNegativeAction(int requestCode) {
        // Declining only closes the opened row; the stored pending mail remains until the next
        // trash tap replaces it.
        if (requestCode == REQUEST_CODE_ASK_DELETE_MAIL) {
            StatisticHelper.generateClickActionTag(NavigationSectionEnum.MAIL
                            .getStatisticLevel2Index(),
                    getString(R.string.stat_messagerie_clic_popin_supprimer_message_KO));
            mListViewMails.closeOpenedItems();
        } else if (requestCode == REQUEST_CODE_ASK_DELETE_MAIL_PERMANENTLY) {
            StatisticHelper.generateClickActionTag(NavigationSectionEnum.MAIL
                            .getStatisticLevel2Index(),
                    getString(R.string.stat_messagerie_clic_popin_supprimer_definitivement_message_KO));
            mListViewMails.closeOpenedItems();
        }
    }

    /**
     * Do nothing dummy callback
     */
    private static GenericCallbacksForMails sDummyCallbacks = new GenericCallbacksForMails() {
        // Every method of this placeholder host is empty, so callbacks made while detached have no
        // effect.
        @Override
        public void onMailSelected(OdtMessage mail, RestituerListeMessagesService.NOM_DOSSIER nomDossier) {
        }

        @Override
        public void onMailSelected(DBMailEntity mail, RestituerListeMessagesService.NOM_DOSSIER nomDossier) {
        }

        @Override
        public void onAskDisplayDialogNeutral(String message, int customIcon) {
        }

        @Override
        public void onAskDeleteMail() {
        }

        @Override
        public void onAskDeleteMailPermanently() {
        }

        @Override
        public void onAskDeleteAllMails() {
        }

        @Override
        public void onAskAnswerMail(RestituerDetailMessageDonneesEntity mailDetail) {
        }

        @Override
        public void onAskUnsubscribeAdvertMail() {
        }
    };


}
