/*
 * Supplies a custom info window for Google Maps markers, showing the marker's title and snippet
 * over a background chosen by whether the snippet equals the localized open label. Each
 * getInfoWindow call inflates a new view and rebinds the adapter's own fields to it, so the fields
 * point at the most recently built window.
 */
package mobi.ixrito.mobile.lappli.gui.adapters.nearby;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;

public class NearbyInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

    @BindView(R.id.entry_fragment_nearby_home_info_window_name_tv)
    protected TextView mNameTextView;

    @BindView(R.id.entry_fragment_nearby_home_info_window_open_tv)
    protected TextView mOpenTextView;

    @BindView(R.id.entry_fragment_nearby_home_info_window_layout)
    protected RelativeLayout mRootLayout;

    private LayoutInflater mLayoutInflater;

    public NearbyInfoWindowAdapter(final LayoutInflater layoutInflater) {
        this.mLayoutInflater = layoutInflater;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        View view;
        view = this.mLayoutInflater.inflate(R.layout.entry_nearby_info_window, null);
        ButterKnife.bind(this, view);

        this.mNameTextView.setText(marker.getTitle());
        this.mOpenTextView.setText(marker.getSnippet());
        // Open status is carried only as text: a snippet equal to the
        // nearby_agencies_fragment_open string gets the opened background, and any other snippet,
        // including the closed label, gets the closed one.
        if (marker.getSnippet().equals(SGContext.getContext().getString(R.string.nearby_agencies_fragment_open))) {
            this.mRootLayout.setBackgroundResource(R.drawable.ic_nearby_info_window_opened);
        } else {
            this.mRootLayout.setBackgroundResource(R.drawable.ic_nearby_info_window_closed);
        }

        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // The map asks for contents only when getInfoWindow returns null, which it never does
        // here.
        return null;
    }
}
