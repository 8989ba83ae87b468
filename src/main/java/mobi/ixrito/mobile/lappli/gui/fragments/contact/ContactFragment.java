package mobi.ixrito.mobile.lappli.gui.fragments.contact;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;

import butterknife.ButterKnife;
import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.adapters.contact.ContactAdapter;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;
import mobi.ixrito.mobile.lappli.services.sasmobile.contact.entities.ContactEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.contact.entities.ContactEntity.ContactType;
import mobi.ixrito.mobile.lappli.services.sasmobile.contact.schedule.ContactScheduleResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.contact.schedule.ContactScheduleService;

import static mobi.ixrito.mobile.lappli.services.sasmobile.contact.entities.ContactEntity.ContactType.CONTACT_ADVISOR;
import static mobi.ixrito.mobile.lappli.services.sasmobile.contact.entities.ContactEntity.ContactType.CONTACT_CUSTOMER_SERVICE;

/**
 * <p>
 * This fragment allows to speak to the different customer services available
 * for each condition of the moment.
 * </p>
 */
public class ContactFragment extends AbstractSgFragment implements ServiceListener, ContactAdapter.ContactAdapterCallbacks {

    /***********/
    /* LISTENERS */

    private ContactFragmentCallBacks sDummyCallbacks = new ContactFragmentCallBacks() {
        // No-op callbacks installed on detach, so a selection arriving after detach does nothing
        // instead of reaching an activity that is gone.
        @Override
        public void launchHybridPart(ContactType contactType, String url, String toolbarTitle) {
            // Do nothing
        }
    };

    /***********/
    /* ATTRIBUTES */

    private ContactFragmentCallBacks mCallbacks;
    private ContactAdapter mContactAdapter;
    /**
     * The same list instance the adapter holds: the advisor row always comes first, then the
     * blocks returned by the schedule service.
     */
    private List<ContactEntity> mData;

    /***********/
    /* VIEWS */

    @BindView(R.id.fragment_contact_recycler_view)
    protected RecyclerView mRecyclerView;

    /**************/
    /* OVERRIDES */


    /**
     * {@inheritDoc}
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement ContactFragmentCallBacks; any other activity fails here
        // at attach time rather than later on the first selection.
        if (!(activity instanceof ContactFragmentCallBacks)) {
            throw new IllegalStateException("Activity must implement fragment Callbacks");
        }

        mCallbacks = (ContactFragmentCallBacks) activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDetach() {
        super.onDetach();
        // The no-op callbacks replace the activity instead of null, so onContactEntitySelected
        // never dereferences null after detach.
        mCallbacks = sDummyCallbacks;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_contact, container, false);
        ButterKnife.bind(this, rootView);

        // A new list on every view creation, so a recreated view starts empty before the advisor
        // row is added again.
        mData = new ArrayList<>();

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        // The adapter holds mData itself, so rows appended to mData later belong to the adapter's
        // data as well.
        mContactAdapter = new ContactAdapter(mData, this);
        mRecyclerView.setAdapter(mContactAdapter);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each view creation adds the advisor row and sends a new schedule request.
        callContactService();
    }

    @Override
    public void onResume() {
        super.onResume();
        // We set title
        getActivity().setTitle(getString(R.string.contact_title));
    }

    /**
     * Calls the service who returns the available time slots.
     */
    private void callContactService() {
        showLoadingActionBar();

        // We add the first element to the list
        ContactEntity contactEntity = new ContactEntity();
        contactEntity.setTitle(getString(R.string.contact_advisor_title));
        contactEntity.setSubtitle(getString(R.string.contact_advisor_description));
        contactEntity.setType(CONTACT_ADVISOR);
        // Added before the request is sent, so the advisor row is shown even if the service fails.
        mData.add(contactEntity);

        // We call the service
        ContactScheduleService contactScheduleService = new ContactScheduleService(this);
        // The result comes back through onServiceFinishWithSuccess or onServiceFinishWithException
        // on this fragment.
        contactScheduleService.commit();
    }

    /***********/
    /* OVERRIDES */

    /**
     * {@inheritDoc}
     */
    @Override
    public void onServiceFinishWithSuccess(AbstractService caller, Object response) {

        // if the service has returned results
        if (response instanceof ContactScheduleResponse) {
            // Types are assigned by position, not read from the response: with three blocks, the
            // first gets CONTACT_CUSTOMER_SERVICE's ordinal k, and the next two get k+1 and k+2.
            ContactType contactType = CONTACT_CUSTOMER_SERVICE;

            // We get the result
            List<ContactEntity> contactEntities = ((ContactScheduleResponse) response).getBlocks();

            // We set the types
            for (ContactEntity contactEntity : contactEntities) {
                contactEntity.setType(contactType);
                // Reordering the blocks in the response changes which type, and therefore which
                // hybrid part, each row launches.
                contactType = ContactType.getTypeFromOrdinal(contactType.ordinal() + 1);
            }

            // We add the results in the data
            mData.addAll(contactEntities);

            // We update the view
            mContactAdapter.setData(mData);
            // The whole list is redrawn, because the advisor row and the blocks are now in one
            // list.
            mContactAdapter.notifyDataSetChanged();
        }

        // The loading indicator is hidden for every successful call, even when the response is not
        // a ContactScheduleResponse.
        hideLoadingActionBar();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onServiceFinishWithException(AbstractService abstractService, Exception e) {
        // On failure only the advisor row stays in the list.
        hideLoadingActionBar();
    }

    /***********/
    /* INTERFACE */

    /**
     * {@inheritDoc}
     */
    @Override
    public void onContactEntitySelected(ContactEntity contactEntity) {
        // After detach this goes to the no-op callbacks.
        mCallbacks.launchHybridPart(contactEntity.getType(), contactEntity.getUrl(), contactEntity.getTitle());
    }

    /*****************/
    /* CALLBACKS */

    public interface ContactFragmentCallBacks {

        /**
         * This method is used to call the correct hybrid part.
         *
         * @param contactType  the contact type for this request
         * @param url          the url for the given item
         * @param toolbarTitle the title to set in the toolbar
         */
        public void launchHybridPart(ContactType contactType, String url, String toolbarTitle);

    }
}
