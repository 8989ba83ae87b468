/*
 * Lists the user's accounts grouped by account type in a sticky-header list. If the user has the
 * accounts right, onResume commits ListePrestaService. A successful answer builds one entry per
 * prestation across all role groups, installs a new adapter, and then commits
 * ListePrestaEncoursService. That second answer sets each matching entry's difference amount,
 * compared by idPrestaTech, and marks every entry as checked. The host activity must implement
 * Callbacks, and it receives the id of a clicked account that has detail data. An engagement
 * activity is started in onResume and ended in onPause.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.account;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;

import com.microsoft.azure.engagement.EngagementAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;
import mobi.ixrito.mobile.lappli.gui.adapters.account.AccountMainAdapter;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.helpers.UserInfoHelper;
import mobi.ixrito.mobile.lappli.helpers.UserRightsHelper;
import mobi.ixrito.mobile.lappli.models.account.AccountMainEntry;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.entities.EncoursEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.entities.GroupeRoleEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.entities.PrestationEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.listepresta.ListePrestaResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.listepresta.ListePrestaService;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.listeprestaencours.ListePrestaEncoursResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.listeprestaencours.ListePrestaEncoursService;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Fragment gérant l'affichage d'une liste de comptes
 * 
 * @see AdapterView
 * 
 */
public class AccountHomeFragment extends AbstractSgFragment implements AdapterView.OnItemClickListener, ServiceListener
{

	/**
	 * Callback interface that all activities using this fragment must implement.
	 */
	public interface Callbacks
	{
		/**
		 * Callback for when an account is clicked
		 * 
		 * @param numAccount
		 *            id de l'item cliqué
		 */
		void onAccountDetailRequest(String numAccount);
	}

	private StickyListHeadersListView		mAccountListView;
	/**
	 * Entries in display order. onItemClick indexes it by position, and the encours answer is
	 * matched against it, so it must hold exactly what the current adapter shows.
	 */
	private ArrayList<AccountMainEntry>	mAccountList;
	private AccountMainAdapter				mAccountAdapter;
	private TextView								mMessageTextView;

	/**
	 * Starts as the no-op implementation, so a click before attach or after detach does nothing.
	 */
	private Callbacks								mCallbacks		= sDummyCallbacks;
	/**
	 * Kept across resumes so the same service object is reused rather than rebuilt.
	 */
	private ListePrestaService									mService = null;

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);

		// Attaching to an activity without Callbacks fails immediately with IllegalStateException.
		if (!(activity instanceof Callbacks))
		{
			throw new IllegalStateException("Activity must implement fragment callbacks");
		}
		mCallbacks = (Callbacks) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mAccountList = new ArrayList<AccountMainEntry>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View rootView = inflater.inflate(R.layout.fragment_account_main, container,
				false);
		((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(
				R.string.account_home_fragment_title);
		mAccountListView = (StickyListHeadersListView) rootView
				.findViewById(R.id.fragment_account_main_list);

		mMessageTextView = (TextView) rootView
				.findViewById(R.id.fragment_account_main_tv_mess);

		mAccountListView.setOnItemClickListener(this);

		return rootView;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		getActivity().setTitle(R.string.account_home_fragment_title);

		// Paired with endActivity in onPause, so the engagement activity spans exactly the resumed
		// period.
		EngagementAgent engagementAgent = EngagementAgent.getInstance(getActivity());
		engagementAgent.startActivity(getActivity(), getString(R.string.azure_activity_account), null);
		LogHelper.logVerbose("azure activity started with tag : " + getString(R.string.azure_activity_account));
		StatisticHelper.generatePageTag(NavigationSectionEnum.ACCOUNT.getStatisticLevel2Index(),
				getString(R.string.stat_accounts_accueil_comptes));
		
		// Only load the accounts when the user has account rights
		if (UserRightsHelper.hasRight(new WeakReference<AbstractSgActivity>((AbstractSgActivity) getActivity()),
				UserInfoHelper.RightsEnum.ACCOUNTS_GDB_METEO))
		{
			// The dialog is closed in either service callback.
			showLoadingDialog();
			
			// On the first resume, the service is created and committed. On later resumes, it is
			// committed again unless its status is COMMITTED.
			if (mService == null)
			{
				mService = new ListePrestaService(this);
				mService.commit();
			}
			else
			{
				if (!mService.getStatus().equals(AbstractService.BfiRestServiceStatus.COMMITTED))
				{
					mService.commit();
				}
			}
		}

	}

	@Override
	public void onPause()
	{
		super.onPause();
		
		EngagementAgent.getInstance(getActivity()).endActivity();
		LogHelper.logVerbose("azure activity stopped");
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
		// Dropping the activity reference keeps clicks after detach from reaching it.
		mCallbacks = sDummyCallbacks;
	}

	@Override
	public void onServiceFinishWithSuccess(AbstractService abstractService, Object response)

	{
		// Responses are told apart by type, since both services report to this same listener.
		if (response instanceof ListePrestaResponse && isAdded())
		{
			ListePrestaResponse r = (ListePrestaResponse) response;

			// Comptes masqués ou absents : seul le message est affiché
			if ("comptes_masques".equals(r.getCommun().getRaison()))
			{
				mMessageTextView.setVisibility(View.VISIBLE);
			}
			else if ("pas_comptes".equals(r.getCommun().getRaison()))
			{
				mMessageTextView.setVisibility(View.VISIBLE);
			}
			else
			{
				// Cleared so that a reload on resume does not duplicate the accounts, nor keeps the
				// message of an earlier failure.
				mAccountList.clear();
				mMessageTextView.setVisibility(View.GONE);

				// One entry is made per prestation, in group order and then prestation order. Each
				// entry carries its group's code.
				for (GroupeRoleEntity g : r.getDonnees().getGroupesRoles())
				{
					for (PrestationEntity p : g.getPrestations())
					{
						AccountMainEntry data = new AccountMainEntry(p, getActivity(), g
								.getCodeGroupe());
						mAccountList.add(data);
					}
				}

				if (mAccountList.size() > 0)
				{
					ArrayList<String> lTab = new ArrayList<String>();
					// Counts distinct account types. Trace: types A, B, A give lTab [A, B] and a
					// count of 2.
					int mAccountTypeNumber = 0;
					for (AccountMainEntry data : mAccountList)
					{
						if (!lTab.contains(data.getTypeAccount()))
						{
							mAccountTypeNumber++;
							lTab.add(data.getTypeAccount());
						}
					}

					mAccountAdapter = new AccountMainAdapter(getActivity(), mAccountList, mAccountTypeNumber, false);
					mAccountListView.setAdapter(mAccountAdapter);

					// Headers are sticky only with two or more types. A single type, a count of 1,
					// turns stickiness off.
					mAccountListView.setAreHeadersSticky(true);
					if (mAccountTypeNumber < 2)
					{
						mAccountListView.setAreHeadersSticky(false);
					}

					// encours
					showLoadingActionBar();
					// Requested only after the list exists, because its answer is matched against
					// mAccountList. The action-bar indicator replaces the dialog, which is closed
					// just below, so the list stays usable while amounts load.
					ListePrestaEncoursService s = new ListePrestaEncoursService(this);
					s.commit();
				}
				else
				{
					// A successful answer with no prestations shows the message instead of an
					// empty list.
					mMessageTextView.setVisibility(View.VISIBLE);
				}
			}
			hideLoadingDialog();
		}
		else if (response instanceof ListePrestaEncoursResponse && isAdded())
		{
			ListePrestaEncoursResponse rep = (ListePrestaEncoursResponse) response;

			// For each outstanding amount, only the first entry with the same idPrestaTech is
			// updated. Amounts with no matching entry are ignored.
			for (EncoursEntity ent : rep.getDonnees().getEncours())
			{

				for (AccountMainEntry data : mAccountList)
				{
					if (ent.getIdPrestaTech().equals(data.getEntity().getIdPrestaTech()))
					{
						data.setDifference(ent.getMontant());
						break;
					}
				}
			}

			// Every entry is flagged, whether or not an amount was found for it.
			for (AccountMainEntry entry : mAccountList)
			{
				entry.setIsDiffChecked(true);
			}

			// mAccountAdapter is set here, because this service is only committed after the
			// adapter was created.
			mAccountAdapter.notifyDataSetChanged();
			hideLoadingActionBar();
		}

	}

	@Override
	public void onServiceFinishWithException(AbstractService abstractService, Exception exception)

	{
		// Both indicators are hidden whichever service failed. Only a failure of the account list
		// shows the message; a failed amounts call leaves the list as is.
		hideLoadingDialog();
		hideLoadingActionBar();
		LogHelper.logVerbose("account service failed : " + exception);
		if (abstractService instanceof ListePrestaService && isAdded())
		{
			mMessageTextView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{

		// Notify the active callbacks interface (the activity, if the
		// fragment is attached to one) that an item has been selected.
		if (null != mAccountList)
		{
			// Rows without a detail URL and view are ignored on click.
			PrestationEntity entry = mAccountList.get(position).getEntity();
			if (null != entry)
			{
				if(AccountDataHelper.mustDisplayAccountDetail(entry)) {
					mCallbacks.onAccountDetailRequest(mAccountList.get(position).getEntity().getIdPrestaTech());
				}
			}
		}
	}

	/**
	 * A dummy implementation of the {@link Callbacks} interface that does nothing. Used only
	 * when this fragment is not attached to an activity.
	 */
	private static Callbacks	sDummyCallbacks	= new Callbacks()
												{
													// Intentionally empty: used while no activity is
													// attached.
													@Override
													public void onAccountDetailRequest(String numAccount)
													{
													}
												};

}
