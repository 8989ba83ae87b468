/*
 * Lists AgencyEntity items in a RecyclerView, one entry_nearby_agency row each, showing name,
 * address with phone, an open or closed icon and label, and two buttons. onCreateViewHolder
 * inflates a row whose AgencyViewHolder binds its views through ButterKnife annotations.
 * onBindViewHolder fills that row from mData and wires the buttons to the callbacks, which are
 * held only through a WeakReference. setData and clear change the list and then call
 * notifyDataSetChanged so the RecyclerView redraws.
 */
package mobi.ixrito.mobile.lappli.gui.adapters.nearby;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.nearby.entities.AgencyEntity;

public class NearbyAgencyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Through a WeakReference the adapter alone does not keep the callbacks object reachable;
     * get() returns null once that object has been collected.
     */
    private WeakReference<NearbyAgencyAdapterCallbacks> mCallbacksRef;
    /**
     * The caller's list is kept as given, not copied, so clear() also empties the list the caller
     * passed in.
     */
    private List<AgencyEntity> mData;

    /**
     * Simple constructor
     *
     * @param callbacks
     */
    public NearbyAgencyAdapter(final WeakReference<NearbyAgencyAdapterCallbacks> callbacks, final List<AgencyEntity> data) {
        this.mCallbacksRef = callbacks;
        this.mData = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = null;
        // Every row uses the same layout, so viewType is not read.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.entry_nearby_agency, parent, false);
        return new AgencyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof AgencyViewHolder) {
            final AgencyViewHolder agencyViewHolder = (AgencyViewHolder) holder;
            final AgencyEntity agency = this.mData.get(position);
            agencyViewHolder.textName.setText(agency.getFullName());
            // Address and phone are joined with a blank line between them, so address A and phone
            // P show as A, an empty line, then P.
            agencyViewHolder.textAddress.setText(agency.getFullAddress() + "\n\n" + agency.getFullPhone());
            if (agency.isOpen()) {
                agencyViewHolder.imageOpen.setImageResource(R.drawable.ic_nearby_open);
                agencyViewHolder.textOpen.setText(SGContext.getContext().getString(R.string.nearby_agencies_fragment_open));
            } else {
                agencyViewHolder.imageOpen.setImageResource(R.drawable.ic_nearby_close);
                agencyViewHolder.textOpen.setText(SGContext.getContext().getString(R.string.nearby_agencies_fragment_close));
            }
            // Listeners are set again on each bind, replacing those from the row's previous
            // position. Each one captures this bind's final agency, so a click reports the entry
            // currently shown.
            agencyViewHolder.detailsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    NearbyAgencyAdapter.this.mCallbacksRef.get().onAgencyDetails(agency);
                }
            });
            agencyViewHolder.itineraryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the itinerary click records a statistics tag for the nearby section,
                    // and it does so before calling back; the details click records nothing.
                    StatisticHelper.generateClickActionTag(NavigationSectionEnum.NEARBY.getStatisticLevel2Index(), SGContext.getContext().getString(R.string.stat_nearby_clic_agence_itineraire));
                    NearbyAgencyAdapter.this.mCallbacksRef.get().onAgencyItinerary(agency);
                }
            });
        }
    }

    @Override
    public long getItemId(final int position) {
        // The position itself is the id, so an item's id changes whenever items before it are
        // added or removed.
        return (position);
    }

    @Override
    public int getItemCount() {
        return (this.mData.size());
    }

    protected class AgencyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.entry_fragment_nearby_agencies_agency_name_tv)
        protected TextView textName;

        @BindView(R.id.entry_fragment_nearby_agencies_agency_address_tv)
        protected TextView textAddress;

        @BindView(R.id.entry_fragment_nearby_agencies_agency_open_tv)
        protected TextView textOpen;

        @BindView(R.id.entry_fragment_nearby_agencies_agency_open_iv)
        protected ImageView imageOpen;

        @BindView(R.id.entry_fragment_nearby_agencies_agency_details_bt)
        protected Button detailsButton;

        @BindView(R.id.entry_fragment_nearby_agencies_agency_itinerary_bt)
        protected Button itineraryButton;


        public AgencyViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView); // injection de dependance avec butterknife
        }

    }

    public interface NearbyAgencyAdapterCallbacks {

        void onAgencyDetails(final AgencyEntity agencyEntity);

        void onAgencyItinerary(AgencyEntity agencyEntity);
    }

    public List<AgencyEntity> getData() {
        return mData;
    }

    /**
     * A null list is replaced by an empty ArrayList, so getItemCount and clear can rely on mData
     * being non-null afterwards.
     */
    public void setData(List<AgencyEntity> mData) {
        this.mData = mData;
        if (null == this.mData) {
            this.mData = new ArrayList<AgencyEntity>();
        }
        notifyDataSetChanged();
    }

    public void clear() {
        this.mData.clear();
        notifyDataSetChanged();
    }
}
