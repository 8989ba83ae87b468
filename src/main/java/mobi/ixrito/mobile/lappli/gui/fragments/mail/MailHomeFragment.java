/*
 * Shows the mail home screen: four entry views for mail box, sent, drafts and deleted mail, plus a
 * new-mail button, with clicks forwarded to the host activity through Callbacks. On resume, for
 * users with the mail right, it runs a chain of remote calls. The chain fetches local crypto keys,
 * syncs locally flagged drafts, saves local drafts online, loads the forbidden-functions flags,
 * then loads message counts. Each step starts the next from its completion callbacks, and a failed
 * step skips ahead rather than ending the chain. The results enable the new-mail button and fill
 * the unread and draft badges.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.mail;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;

import butterknife.ButterKnife;
import butterknife.BindView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.builders.DialogFragmentBuilder;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;
import mobi.ixrito.mobile.lappli.gui.customs.MailHomeEntryView;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.helpers.UserInfoHelper;
import mobi.ixrito.mobile.lappli.helpers.UserRightsHelper;
import mobi.ixrito.mobile.lappli.helpers.persistence.db.DBMailsHelper;
import mobi.ixrito.mobile.lappli.models.mail.MailHomeEntry;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.persistence.db.gms.DBMailEntity;
import mobi.ixrito.mobile.lappli.persistence.ram.gms.GMSDataHolder;
import mobi.ixrito.mobile.lappli.services.sasmobile.authentification.sec.getcleslocales.GetClesLocalesResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.authentification.sec.getcleslocales.GetClesLocalesService;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.enregistrerBrouillon.EnregistrerBrouillonService;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.envoyerMessage.EnvoyerMessageEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.restituerFonctionsInterditesWebmail.RestituerFonctionsInterditesWebmailResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.restituerFonctionsInterditesWebmail.RestituerFonctionsInterditesWebmailService;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.restituernbmessages.RestituerNbMessagesDonneesEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.restituernbmessages.RestituerNbMessagesResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.restituernbmessages.RestituerNbMessagesService;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.synchroniserListeBrouillons.OdtQuestionBrouillon;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.synchroniserListeBrouillons.SynchroniserListeBrouillonsResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.synchroniserListeBrouillons.SynchroniserListeBrouillonsService;

/**
 * Fragment presenting the Mail Home Page.
 */
public class MailHomeFragment extends AbstractSgFragment implements View.OnClickListener, ServiceListener {

	/**
	 * Bound by ButterKnife in onCreateView. It is disabled on resume while no forbidden-functions
	 * response is stored, and enabled only once a response allows writing.
	 */
	@BindView(R.id.fragment_mail_home_new_mail) protected Button mNewMailButton;

	private MailHomeEntryView mMailBoxButton;
	private MailHomeEntryView mSendMailButton;
	private MailHomeEntryView mDraftBoxButton;
	private MailHomeEntryView mDeletedMailButton;
	/**
	 * Four entries built in onCreate in fixed order: 0 mail box, 1 sent, 2 drafts, 3 deleted.
	 * onCreateView and the count handler address them by these indexes, so the order must not
	 * change.
	 */
	private ArrayList<MailHomeEntry> mMailHomeEntries;
	/**
	 * Null until the first successful forbidden-functions reply. While null, the new-mail button
	 * is disabled on resume and onClick skips the write-right check.
	 */
	private RestituerFonctionsInterditesWebmailResponse mResponseServiceFonctionsInterdites;
	private RestituerFonctionsInterditesWebmailService mServiceFonctionsInterdites;
	private RestituerNbMessagesService mServiceRestituerNbMessages;
	private RestituerNbMessagesResponse mServiceRestituerNbMessagesResponse;
	/**
	 * First request of the remote chain. Its status decides in onResume whether a new chain is
	 * started.
	 */
	private GetClesLocalesService mGetClesLocalesService;
	private SynchroniserListeBrouillonsService mSynchroniserListeBrouillonsService;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// Activities containing this fragment must implement its callbacks.
		if (!(activity instanceof Callbacks)) {
			// Thrown at attach time, so a host lacking Callbacks is caught before any click
			// reaches mCallbacks.
			throw new IllegalStateException("Hosting activity must implements fragment callbacks");
		}

		mCallbacks = (Callbacks) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		// The models live in this list rather than in the views, so onCreateView can attach them
		// to freshly inflated views by index.
		mMailHomeEntries = new ArrayList<>();
		MailHomeEntry mailBox = new MailHomeEntry(getString(R.string.mail_home_fragment_mail_box), R.drawable.ic_mail_home_mail_box_blue);
		mMailHomeEntries.add(mailBox);
		mMailHomeEntries.add(new MailHomeEntry(getString(R.string.mail_home_fragment_send_mail), R.drawable.ic_mail_home_send_mail));
		mMailHomeEntries.add(new MailHomeEntry(getString(R.string.mail_home_fragment_draft), R.drawable.ic_mail_home_draft));
		mMailHomeEntries.add(new MailHomeEntry(getString(R.string.mail_home_fragment_deleted_mail), R.drawable.ic_mail_home_trash));


	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView;

		rootView = inflater.inflate(R.layout.fragment_mail_home, container, false);
		// Binds mNewMailButton, which must happen before its click listener is set further down.
		ButterKnife.bind(this, rootView);

		// Mail box button
		mMailBoxButton = (MailHomeEntryView) rootView.findViewById(R.id.fragment_mail_home_mail_box);
		// Index 0 is the mail box entry. The same entry later receives the unread count.
		mMailBoxButton.setModel(mMailHomeEntries.get(0));
		mMailBoxButton.setOnClickListener(this);

		// Sent mail button
		mSendMailButton = (MailHomeEntryView) rootView.findViewById(R.id.fragment_mail_home_send_mail);
		mSendMailButton.setModel(mMailHomeEntries.get(1));
		mSendMailButton.setOnClickListener(this);

		// Draft button
		mDraftBoxButton = (MailHomeEntryView) rootView.findViewById(R.id.fragment_mail_home_draft);
		mDraftBoxButton.setModel(mMailHomeEntries.get(2));
		mDraftBoxButton.setOnClickListener(this);

		// Deleted mail button
		mDeletedMailButton = (MailHomeEntryView) rootView.findViewById(R.id.fragment_mail_home_mail_deleted_mail);
		mDeletedMailButton.setModel(mMailHomeEntries.get(3));
		mDeletedMailButton.setOnClickListener(this);

		// New mail button
		mNewMailButton.setOnClickListener(this);

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// A response kept from an earlier resume leaves the button in whatever state that response
		// set.
		if (mResponseServiceFonctionsInterdites == null) {
			mNewMailButton.setEnabled(false);
		}

		/*
		 * Unset number of unread messages
		 */
		for (MailHomeEntry entry : mMailHomeEntries) {
			// Badges are cleared before counts are requested again. Only the mail box and draft
			// views are refreshed, since only entries 0 and 2 ever receive non-zero counts.
			entry.setNotificationNumber(0L);
		}
		mDraftBoxButton.updateView();
		mMailBoxButton.updateView();

		// Tag StatisticHelper page
		StatisticHelper.generatePageTag(NavigationSectionEnum.MAIL.getStatisticLevel2Index(), getString(R.string.stat_messagerie_accueil_messagerie));

		getActivity().setTitle(R.string.mail_home_fragment_title);

		// The cast throws if the host is not an AbstractSgActivity. Without the MAILS right no
		// request is sent, so the badges stay at zero.
		if (UserRightsHelper.hasRight(new WeakReference<>(AbstractSgActivity.class.cast(getActivity())), UserInfoHelper.RightsEnum.MAILS)) {
			// A chain starts on the first resume, or when the previous key service no longer
			// reports COMMITTED. While it still has that status, a resume does not launch a second
			// chain.
			if (mGetClesLocalesService == null || !mGetClesLocalesService.getStatus().equals(AbstractService.BfiRestServiceStatus.COMMITTED)) {

				// Fresh service instances are created for each run. The listeners compare against
				// these fields by identity, so the committed instances must be the ones stored
				// here.
				prepareServices();

				// Recheck new mails
				showLoadingActionBar();
				// The action-bar loader shown just above is hidden when the count request ends, or
				// when a tile is clicked.
				mGetClesLocalesService.commit();
			}
		}
	}

	@Override
	public void onDetach() {
		// Swapping in the no-op callbacks means a click after detach does nothing instead of
		// calling into the old activity.
		super.onDetach();
		// Reset the active callbacks interface to the dummy implementation.
		mCallbacks = sDummyCallbacks;

	}


	/**
	 * Builds the services for one run and wires the key request's listener. On success it syncs
	 * flagged drafts, then calls saveLocalDraftsOnline. Nothing is sent here, since onResume
	 * commits the key request.
	 */
	private void prepareServices() {
		mServiceRestituerNbMessages = new RestituerNbMessagesService(this, false);
		mServiceFonctionsInterdites = new RestituerFonctionsInterditesWebmailService(this);

		// Key ids are read from the local database when the services are built, not when the
		// request is sent.
		List<String> keyIdsToRetreive = DBMailsHelper.getLocalCryptoKeysId();
		
		mGetClesLocalesService = new GetClesLocalesService(new ServiceListener() {
			@Override
			public void onServiceFinishWithSuccess(final AbstractService abstractService, final Object response) {
				// isAdded guards against a reply arriving after the fragment has left its
				// activity, when views and dialogs cannot be used. Every listener in this class
				// repeats this guard.
				if (isAdded() && response instanceof GetClesLocalesResponse) {
					final ArrayList<OdtQuestionBrouillon> localDraftWhichNeedSync = new ArrayList<>();
					OdtQuestionBrouillon crtDraftInfo;

					// Only the id, date and hour of each flagged draft are sent. For example, two
					// flagged drafts give a two-item list sent in a single sync request.
					for (DBMailEntity crtDraft : DBMailsHelper.getDraftWhichNeedSync()) {
						crtDraftInfo = new OdtQuestionBrouillon();
						crtDraftInfo.setB64EIdMsg(crtDraft.getSGId());
						crtDraftInfo.setA100Date(crtDraft.getDate());
						crtDraftInfo.setA100Heure(crtDraft.getHour());
						localDraftWhichNeedSync.add(crtDraftInfo);
					}

					// With nothing to sync, the sync request and its dialog are skipped and the
					// chain goes straight to saving local drafts.
					if (!localDraftWhichNeedSync.isEmpty()) {
						mSynchroniserListeBrouillonsService = new SynchroniserListeBrouillonsService(new ServiceListener() {
							@Override
							public void onServiceFinishWithSuccess(final AbstractService abstractService, final Object response) {
								if (isAdded()) {
									hideLoadingDialog();
									if (response instanceof SynchroniserListeBrouillonsResponse) {
										// The reply is handed to the database helper before
										// saveLocalDraftsOnline reads which drafts need an online
										// save.
										DBMailsHelper.syncDecryptedDraft((SynchroniserListeBrouillonsResponse) response);
										saveLocalDraftsOnline();
									}
								}
							}

							@Override
							public void onServiceFinishWithException(final AbstractService abstractService, final Exception e) {
								if (isAdded()) {
									hideLoadingDialog();
									// A sync failure skips the save step and resumes the chain at
									// the forbidden-functions request.
									if (abstractService == mSynchroniserListeBrouillonsService) {
										mServiceFonctionsInterdites.commit();
									}
								}
							}
						}, localDraftWhichNeedSync);

						showLoadingDialog();
						mSynchroniserListeBrouillonsService.commit();
					} else {
						saveLocalDraftsOnline();
					}
				}
			}

			@Override
			public void onServiceFinishWithException(final AbstractService abstractService, final Exception e) {
				if (isAdded()) {
					// A key failure skips both draft steps, but the write right and the counts are
					// still loaded.
					mServiceFonctionsInterdites.commit();
				}
			}
		}, keyIdsToRetreive, GetClesLocalesService.UtilityType.GMS, GetClesLocalesService.NeedDefaultKey.YES);
	}

	/**
	 * Sends one save request per local draft needing an online save. If there are none, or the
	 * mailbox quota is exceeded, it goes straight to the forbidden-functions request. Each save's
	 * completion, success or failure, hides the loading dialog and commits that request.
	 */
	private void saveLocalDraftsOnline() {
		EnregistrerBrouillonService service;
		List<DBMailEntity> localDraftToSync = DBMailsHelper.getLocalMailWhichNeedOnlineSave();

		// An exceeded quota skips saving entirely. onClick checks the same flag before allowing a
		// new mail.
		if (!localDraftToSync.isEmpty() && !GMSDataHolder.getInstance().isQuotaDepasse()) {
			for (DBMailEntity crtDraft : localDraftToSync) {
				service = new EnregistrerBrouillonService(new ServiceListener() {
					@Override
					public void onServiceFinishWithSuccess(AbstractService abstractService, Object o) {
						if (isAdded()) {
							hideLoadingDialog();
							mServiceFonctionsInterdites.commit();
						}
					}


					@Override
					public void onServiceFinishWithException(AbstractService abstractService, Exception e) {
						if (isAdded()) {
							hideLoadingDialog();
							mServiceFonctionsInterdites.commit();
						}
					}
				}, new EnvoyerMessageEntity(crtDraft));
				showLoadingDialog();
				service.commit();
			}
		} else {
			mServiceFonctionsInterdites.commit();
		}
	}


	/**
	 * Method called on button click
	 */
	@Override
	public void onClick(final View v) {
		// Each tile hides the action-bar loader before navigating, since the count request that
		// would hide it may still be running.
		switch (v.getId()) {
			/*
			 * Mail box click listener
			 */
			case R.id.fragment_mail_home_mail_box:
				hideLoadingActionBar();
				mCallbacks.onMailBoxRequest();
				break;
			/*
			 * Send mail button click listener
			 */
			case R.id.fragment_mail_home_send_mail:
				hideLoadingActionBar();
				mCallbacks.onSendMailRequest();
				break;
			/*
			 * Drafts button click listener
			 */
			case R.id.fragment_mail_home_draft:
				hideLoadingActionBar();
				mCallbacks.onDraftRequest();
				break;
			/*
			 * Deleted mail button click listener
			 */
			case R.id.fragment_mail_home_mail_deleted_mail:
				hideLoadingActionBar();
				mCallbacks.onDeletedMailRequest();
				break;
			/*
			 * New mail button click listener
			 */
			case R.id.fragment_mail_home_new_mail:
				StatisticHelper.generateClickActionTag(NavigationSectionEnum.MAIL.getStatisticLevel2Index(), getString(R.string.stat_messagerie_clic_rediger_nouveau_message));
				// A stored response with isIntEcrire true means writing is refused, so an info
				// dialog is shown instead of opening the editor. With no stored response, only the
				// quota is checked.
				if (mResponseServiceFonctionsInterdites != null && mResponseServiceFonctionsInterdites.getDonnees().isIntEcrire()) {
					DialogFragmentBuilder.buildOkInfoDialog(null, getActivity().getString(R.string.gms_error_no_function_right), 0).show(getActivity().getSupportFragmentManager(), "dialog_neutral");
				} else if (GMSDataHolder.getInstance().isQuotaDepasse()) {
					// Tag StatisticHelper page
					StatisticHelper.generatePageTag(NavigationSectionEnum.MAIL.getStatisticLevel2Index(), getString(R.string.stat_messagerie_popin_boite_de_reception_pleine));
					DialogFragmentBuilder.buildOkInfoDialog(null, getActivity().getString(R.string.gms_error_quota_exceed), 0).show(getActivity().getSupportFragmentManager(), "dialog_neutral");
				} else {
					// Reached only when writing is not refused and the quota is not exceeded.
					mCallbacks.onNewMailRequest();
				}
				break;
			default:
				break;
		}

	}

	/**
	 * Handles the two services that use this fragment as their listener, told apart by identity
	 * with the fields and by response type. Replies from instances built in an earlier run no
	 * longer match the fields and are ignored.
	 */
	@Override
	public void onServiceFinishWithSuccess(final AbstractService abstractService, final Object o) {
		if (isAdded()) {
			if (abstractService == mServiceFonctionsInterdites && o instanceof RestituerFonctionsInterditesWebmailResponse) {
				mResponseServiceFonctionsInterdites = (RestituerFonctionsInterditesWebmailResponse) o;
				// The only place the button is enabled, and only when writing is not refused.
				if (!mResponseServiceFonctionsInterdites.getDonnees().isIntEcrire()) {
					mNewMailButton.setEnabled(true);
				}
				// The count request always follows the forbidden-functions request, on success
				// here and on failure below.
				mServiceRestituerNbMessages.commit();
			} else if (abstractService == mServiceRestituerNbMessages && o instanceof RestituerNbMessagesResponse) {
				mServiceRestituerNbMessagesResponse = (RestituerNbMessagesResponse) o;
				RestituerNbMessagesDonneesEntity entity = ((RestituerNbMessagesResponse) o).getDonnees();
				mMailHomeEntries.get(0).setNotificationNumber(entity.getNbMessagesNonLus());

				// The draft badge adds server drafts to local mails. For example, 3 drafts online
				// and 2 local mails show 5.
				long counter = entity.getNbMessagesDraft();
				counter += DBMailsHelper.getNumberOfLocalMails();

				mMailHomeEntries.get(2).setNotificationNumber(counter);
				mMailBoxButton.updateView();
				mDraftBoxButton.updateView();
				// Ends the loading indicator started in onResume.
				hideLoadingActionBar();
			}
		}
	}

	@Override
	public void onServiceFinishWithException(AbstractService abstractService, Exception e) {
		if (isAdded()) {
			// A failure leaves the stored response unchanged and still loads the counts.
			if (abstractService == mServiceFonctionsInterdites) {
				mServiceRestituerNbMessages.commit();
			} else if (abstractService instanceof RestituerNbMessagesService) {
				hideLoadingActionBar();
			}
		}
	}

	/**
	 * Callback interface that all activities containing this fragment must implement.
	 */
	public interface Callbacks {

		/**
		 * Method Called when Mail box page is requested
		 */
		void onMailBoxRequest();

		/**
		 * Method called when sent mail page is requested
		 */
		void onSendMailRequest();

		/**
		 * Method called when Draft box is requested
		 */
		void onDraftRequest();

		/**
		 * Method called when deleted email box is requested
		 */
		void onDeletedMailRequest();

		/**
		 * Method called when a new mail is requested
		 */
		void onNewMailRequest();


	}

	/**
	 * A dummy implementation of callbacks. Used only when this fragment is not attached to an activity.
	 */
	private static Callbacks sDummyCallbacks = new Callbacks() {

		@Override
		public void onMailBoxRequest() {

		}

		@Override
		public void onSendMailRequest() {

		}

		@Override
		public void onDraftRequest() {

		}

		@Override
		public void onDeletedMailRequest() {

		}

		@Override
		public void onNewMailRequest() {

		}
	};
	/**
	 * Current callbacks interface.
	 */
	private Callbacks mCallbacks = sDummyCallbacks;


}
