/*
 * Lists the user's RIB-eligible accounts from ListePrestaService, grouped by account type under
 * sticky headers, and passes a tapped account to the hosting activity. onAttach requires the
 * activity to implement Callbacks and onDetach swaps back to a no-op. Each onResume, when the user
 * holds the RIB right, shows a loading dialog and commits the list request unless one is in
 * flight. It also opens an engagement activity that onPause closes. The success callback rebuilds
 * mAccountList and the adapter, and onItemClick reads the same list by position.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.account.rib;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.microsoft.azure.engagement.EngagementAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;
import mobi.ixrito.mobile.lappli.gui.adapters.account.AccountMainAdapter;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.account.AccountDataHelper;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.helpers.UserInfoHelper;
import mobi.ixrito.mobile.lappli.helpers.UserRightsHelper;
import mobi.ixrito.mobile.lappli.models.account.AccountMainEntry;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.entities.GroupeRoleEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.entities.PrestationEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.listepresta.ListePrestaResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.listepresta.ListePrestaService;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Fragment to display the list of users' RIBs
 */
public class RibListFragment extends AbstractSgFragment implements AdapterView.OnItemClickListener, ServiceListener {
	/**
	 * Callbacks interface that all activities using this fragment must implement.
	 * (Android communication interface)
	 */
	public interface Callbacks {
		/**
		 * Receives the technical presta id of the tapped account, as returned by getIdPrestaTech,
		 * which RibDetailFragment expects as EXTRA_PRESTA_ID.
		 */
		void onAccountRibRequest(String numAccount);
	}

	// widgets
	@BindView(R.id.fragment_rib_list_tv_mess)
	protected TextView mMessageTextView;
	@BindView(R.id.fragment_rib_list)
	protected StickyListHeadersListView mAccountListView;

	// dummy callback
	private static Callbacks sDummyCallbacks = new Callbacks() {
		@Override
		public void onAccountRibRequest(String numAccount) {
		}
	};

	// needed objects (adapter/helper/list/service)
	private AccountMainAdapter mAccountAdapter;

	// variables
	private Callbacks mCallbacks = sDummyCallbacks;
	/**
	 * Cleared and refilled on each successful response. The adapter is built from this same list,
	 * so list positions index it directly.
	 */
	private ArrayList<AccountMainEntry> mAccountList = new ArrayList<>();

	/**
	 * Kept across view recreation, so a request started before the view was rebuilt can still
	 * deliver into the new view.
	 */
	private ListePrestaService mService = null;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// activates mCallbacks callback interface
		if (!(activity instanceof Callbacks)) {
			// Fails at attach time rather than at the first item click.
			throw new IllegalStateException("Activity must implement fragment callbacks");
		}
		mCallbacks = (Callbacks) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_rib_list, container, false);

		// init ButterKnife
		ButterKnife.bind(this, rootView);

		mAccountListView.setOnItemClickListener(this);

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		getActivity().setTitle(R.string.fragment_rib_list_title);
		// Paired with endActivity in onPause, so each visible period is reported once.
		EngagementAgent.getInstance(getActivity()).startActivity(getActivity(), getString(R.string.azure_activity_rib), null);
		LogHelper.logVerbose("azure activity started with tag : " + getString(R.string.azure_activity_rib));

		if (UserRightsHelper.hasRight(new WeakReference<>(AbstractSgActivity.class.cast(getActivity())), UserInfoHelper.RightsEnum.RIB)) {
			// The dialog is shown even when a request is already in flight, and that request's
			// callback hides it.
			showLoadingDialog();

			if (mService == null) {
				// call the service
				mService = new ListePrestaService(this);
				mService.commit();
			} else {
				// An in-flight request is not committed twice. A finished one is committed again,
				// so the list reloads on every resume.
				if (!mService.getStatus().equals(AbstractService.BfiRestServiceStatus.COMMITTED)) {
					mService.commit();
				}
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		EngagementAgent.getInstance(getActivity()).endActivity();
		LogHelper.logVerbose("azure activity stopped");
	}

	@Override
	public void onDetach() {
		super.onDetach();

		// resets interface to dummy
		mCallbacks = sDummyCallbacks;
	}

	@Override
	public void onServiceFinishWithSuccess(AbstractService service, Object response) {
		if (response instanceof ListePrestaResponse && isValid()) {
			ListePrestaResponse listePrestaResponse = (ListePrestaResponse) response;

			// Both reason codes only reveal the message, and the list keeps its current content.
			if ("comptes_masques".equals(listePrestaResponse.getCommun().getRaison())) {
				mMessageTextView.setVisibility(View.VISIBLE);
			} else if ("pas_comptes".equals(listePrestaResponse.getCommun().getRaison())) {
				mMessageTextView.setVisibility(View.VISIBLE);
			} else {
				mAccountList.clear();

				for (GroupeRoleEntity groupeRoleEntity : listePrestaResponse.getDonnees().getGroupesRoles()) {
					for (PrestationEntity prestationEntity : groupeRoleEntity.getPrestations()) {

						// Groups are flattened in order and only prestations with isEligibleRib
						// are kept, each tagged with its group code.
						if (prestationEntity.isEligibleRib()) {
							AccountMainEntry data = new AccountMainEntry(prestationEntity, getActivity(), groupeRoleEntity.getCodeGroupe());
							mAccountList.add(data);
						}
					}
				}

				if (mAccountList.size() > 0) {
					// count number of categories
					int mAccountTypeNumber = 0;
					ArrayList<String> lTab = new ArrayList<String>();
					for (AccountMainEntry data : mAccountList) {
						if (!lTab.contains(data.getTypeAccount())) {
							mAccountTypeNumber++;
							lTab.add(data.getTypeAccount());
						}
					}

					// construct account main adapter
					mAccountAdapter = new AccountMainAdapter(getActivity(), mAccountList, mAccountTypeNumber, true);

					// add adapter to listView
					mAccountListView.setAdapter(mAccountAdapter);

					// make headers sticky
					mAccountListView.setAreHeadersSticky(true);

					// sticky headers are turned off if there is only
					// one category
					if (mAccountTypeNumber < 2) {
						mAccountListView.setAreHeadersSticky(false);
					}
				} else {
					// No eligible account shows the message instead of an empty list.
					mMessageTextView.setVisibility(View.VISIBLE);
				}
			}
			hideLoadingDialog();
		}
	}

	@Override
	public void onServiceFinishWithException(AbstractService service, Exception exception) {
		if (isValid()) {
			hideLoadingDialog();
			// On failure the list and message stay as they were. Only the loading indicators are
			// hidden.
			hideLoadingActionBar();
		}
	}

	/**
	 * Listener sur la liste et ouverture de la fenetre de detail RIB.
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		if (mAccountList != null) {
			PrestationEntity entry = mAccountList.get(position).getEntity();

			// Only accounts that AccountDataHelper allows a detail for are forwarded, and other
			// taps do nothing.
			if (entry != null && AccountDataHelper.mustDisplayAccountDetail(entry)) {
				mCallbacks.onAccountRibRequest(mAccountList.get(position).getEntity().getIdPrestaTech());
			}
		}
	}
}
