/*
 * Shows the characteristics of an account in a sticky-header list. Two independent jobs must both
 * finish. onCreate starts parsing the XML configuration through the helper, and onResume commits
 * the characteristics service for the URL passed in the arguments. The two completion flags decide
 * which callback arrives second, and that callback asks the helper to turn the response sections
 * into cells. The helper then calls retrieverCharactCellsTaskDone, which appends the cells and
 * closes the loading dialog.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;
import mobi.ixrito.mobile.lappli.gui.adapters.account.AccountCharactListAdapter;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.helpers.UserInfoHelper;
import mobi.ixrito.mobile.lappli.helpers.UserRightsHelper;
import mobi.ixrito.mobile.lappli.models.account.charact.AccountCharactHelper;
import mobi.ixrito.mobile.lappli.models.account.charact.service.AccountCharactCellEntry;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.caracteristiquescomptes.CaracteristiquesComptesResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.caracteristiquescomptes.CaracteristiquesComptesService;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class AccountCharactFragment extends AbstractSgFragment implements ServiceListener,
        AccountCharactHelper.CharactHelperCallback
{

    /**
     * Argument key for the service URL. onCreate reads it from getArguments(), so the fragment
     * must be created with an arguments bundle, or that call throws.
     */
    public static final String                    EXTRA_ACCOUNT_CHARACT_URL  = "EXTRA_ACCOUNT_CHARACT_URL";

    private AccountCharactHelper                  mAccountCharactHelper;
    private CaracteristiquesComptesService         mRetrievalCharactService;
    // List view variables
    private StickyListHeadersListView             mCharactListView;
    /**
     * This instance is also the adapter's backing list, so adding to it and calling
     * notifyDataSetChanged is enough to show new cells.
     */
    private List<AccountCharactCellEntry>         mCharacCellList;
    private AccountCharactListAdapter             mCharactListAdapter;

    /**
     * Set by both service callbacks, whether the call succeeded or not. Together with the parse
     * flag, it tells retrieverCharactConfTaskDone whether the response is already available.
     */
    private boolean                               isCharactServiceFinished   = false;
    private boolean                               isParseCharactXMLFinished  = false;
    /**
     * Kept so the conversion can still run from retrieverCharactConfTaskDone when the XML parse
     * finishes after the service.
     */
    private CaracteristiquesComptesResponse       mCaracteristiquesComptesResponse;

    private String                                mUrl;
    private int                                   mTitleResId                = R.string.account_charact_fragment_title;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Init list
        mCharacCellList = new ArrayList<>();
        mAccountCharactHelper = new AccountCharactHelper(this);
        // Started before any view exists, so it may finish before or after the service call made
        // in onResume.
        mAccountCharactHelper.parseXMLCharacteristicConfiguration();

        mUrl = getArguments().getString(
                EXTRA_ACCOUNT_CHARACT_URL);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_account_charact, container, false);

        mCharactListView = (StickyListHeadersListView) view
                .findViewById(R.id.fragment_account_charact_listview);

        // A null divider removes the separator lines between rows.
        mCharactListView.setDivider(null);

        // A new list replaces the one from onCreate, and the adapter is built on this same
        // instance, so fragment and adapter share one list.
        mCharacCellList = new ArrayList<>();
        mCharactListAdapter = new AccountCharactListAdapter(getActivity(), mCharacCellList);
        mCharactListView.setAdapter(mCharactListAdapter);
        return view;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        getActivity().setTitle(mTitleResId);
        // Only load the characteristics when the user has account rights
        if (UserRightsHelper.hasRight(new WeakReference<AbstractSgActivity>(
                (AbstractSgActivity) getActivity()), UserInfoHelper.RightsEnum.ACCOUNTS_GDB_METEO))
        {

            // The dialog stays up until retrieverCharactCellsTaskDone or one of the failure paths
            // hides it.
            showLoadingDialog();
            // Emptied on every resume, so the reload that follows does not append a second copy of
            // the cells.
            mCharacCellList.clear();
            ((AccountCharactListAdapter) mCharactListView.getAdapter()).notifyDataSetChanged();

            // The service is created once and reused; commit runs on every resume, so each return
            // to the fragment reloads the data.
            if (mRetrievalCharactService == null)
            {
                mRetrievalCharactService = new CaracteristiquesComptesService(this, mUrl);
            }
            mRetrievalCharactService.commit();
        }

    }

    @Override
    public void onServiceFinishWithSuccess(AbstractService abstractService, Object response)
    {
        isCharactServiceFinished = true;
        // A response that arrives after the fragment is detached touches no views, and the dialog
        // is not hidden on that path.
        if (isAdded() && response instanceof CaracteristiquesComptesResponse)
        {
            mCaracteristiquesComptesResponse = (CaracteristiquesComptesResponse) response;
            // Only a statut of exactly "ok" leads to the page tag and the conversion. Any other
            // status just closes the dialog. getCommun() is dereferenced here without a check.
            if (mCaracteristiquesComptesResponse != null
                    && mCaracteristiquesComptesResponse.getCommun().getStatut()
                            .equals("ok")
                    )
            {

                // statistics
                StatisticHelper.generatePageTag(NavigationSectionEnum.ACCOUNT
                                                        .getStatisticLevel2Index(),
                                                mCaracteristiquesComptesResponse.getDonnees().getAudience()
                        );

                // If the configuration is not parsed yet, the conversion is deferred.
                // retrieverCharactConfTaskDone picks it up from the stored response.
                if (isParseCharactXMLFinished)
                {
                    mAccountCharactHelper.parseCharacteristicEntitiesToUICells(mCaracteristiquesComptesResponse
                                                                                       .getDonnees().getSections()
                            );
                }
            }
            else
            {
                hideLoadingDialog();
            }
        }
        else if (isAdded())
        {
            hideLoadingDialog();
        }
    }

    @Override
    public void onServiceFinishWithException(AbstractService abstractService, Exception exception)
    {
        isCharactServiceFinished = true;

        // On failure, no cells are produced, so the dialog is closed here instead of in
        // retrieverCharactCellsTaskDone.
        hideLoadingDialog();
    }

    @Override
    public void retrieverCharactConfTaskDone()
    {
        isParseCharactXMLFinished = true;
        // Trace: the service returns first and finds isParseCharactXMLFinished false, so it only
        // stores the response. When the parse later ends, this check passes and the conversion
        // runs here.
        if (isCharactServiceFinished && mCaracteristiquesComptesResponse != null)
        {
            mAccountCharactHelper.parseCharacteristicEntitiesToUICells(mCaracteristiquesComptesResponse.getDonnees()
                                                                               .getSections()
                    );
        }
    }

    @Override
    public void retrieverCharactCellsTaskDone(List<AccountCharactCellEntry> accountCharactCellEntries)
    {
        // A null result leaves the list unchanged, but the dialog is still closed.
        if (accountCharactCellEntries != null)
        {
            mCharacCellList.addAll(accountCharactCellEntries);
            ((AccountCharactListAdapter) mCharactListView.getAdapter()).notifyDataSetChanged();
        }

        hideLoadingDialog();

    }
}
