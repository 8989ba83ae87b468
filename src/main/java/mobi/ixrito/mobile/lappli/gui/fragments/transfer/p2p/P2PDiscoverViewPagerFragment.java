/*
 * Renders one page of the transfer introduction: an image and a description chosen by the page
 * index passed to newInstance. The image ids and description ids live in two parallel three-entry
 * arrays. newInstance fills them through initIds, and onSaveInstanceState stores them. When the
 * system recreates the fragment without newInstance, onCreateView restores them from the saved
 * state. The index must be 0, 1 or 2 to stay within the arrays.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.transfer.p2p;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import mobi.ixrito.mobile.lappli.R;

/**
 * View pager fragment used in P2PDiscoverFragment to display introduction to money transfer
 */
public class P2PDiscoverViewPagerFragment extends Fragment {

    public static final String EXTRA_MESSAGE_FRAGMENT_NUMBER = "EXTRA_MESSAGE_FRAGMENT_NUMBER";
    private static final String SAVE_STATE_IMAGES_IDS = "SAVE_STATE_IMAGES_IDS";
    private static final String SAVE_STATE_DESCRIPTION_IDS = "SAVE_STATE_DESCRIPTION_IDS";

    /**
     * Parallel arrays: position i in each describes the same page, so both must keep the same
     * length and order.
     */
    private int[] mImagesIds;
    private int[] mDescriptionsIds;

    private void initIds() {
        mImagesIds = new int[]{R.drawable.p2p_discover_1, R.drawable.p2p_discover_2, R.drawable.p2p_discover_3};
        mDescriptionsIds = new int[]{R.string.p2p_discover_info1, R.string.p2p_discover_info2, R.string.p2p_discover_info3};
    }

    /**
     * Factory method to create a new P2PDiscoverViewPagerFragment instance.
     *
     * @param messageNumber index of the page to display
     * @return new instance of P2PDiscoverViewPagerFragment
     */
    public static P2PDiscoverViewPagerFragment newInstance(int messageNumber) {
        // Capacity of 1 fits the single page-index entry.
        final Bundle args = new Bundle(1);
        args.putInt(EXTRA_MESSAGE_FRAGMENT_NUMBER, messageNumber);

        final P2PDiscoverViewPagerFragment fragment = new P2PDiscoverViewPagerFragment();
        fragment.setArguments(args);
        // Fills the arrays on this instance only. A system-recreated instance skips newInstance
        // and gets its arrays back from the saved state instead.
        fragment.initIds();

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // newInstance always sets arguments, so for pages built through it getArguments is
        // non-null and carries the index.
        final int messageNumber = getArguments().getInt(EXTRA_MESSAGE_FRAGMENT_NUMBER);
        final View view = inflater.inflate(R.layout.entry_p2p_discover, container, false);
        // On recreation both arrays come from the saved state; if either array is missing, both are
        // rebuilt from resources so they stay paired.
        if (savedInstanceState != null) {
            if (savedInstanceState.getIntArray(SAVE_STATE_IMAGES_IDS) != null && savedInstanceState.getIntArray(SAVE_STATE_DESCRIPTION_IDS) != null) {
                mImagesIds = savedInstanceState.getIntArray(SAVE_STATE_IMAGES_IDS);
                mDescriptionsIds = savedInstanceState.getIntArray(SAVE_STATE_DESCRIPTION_IDS);
            } else {
                initIds();
            }
        }

        final ImageView imageView = view.findViewById(R.id.fragment_p2p_discover_imageview);
        final TextView descriptionTextView = view.findViewById(R.id.fragment_p2p_discover_description_textview);

        // For example, index 1 shows p2p_discover_2 with p2p_discover_info2. An index outside 0..2
        // throws ArrayIndexOutOfBoundsException.
        imageView.setImageResource(mImagesIds[messageNumber]);
        descriptionTextView.setText(getString(mDescriptionsIds[messageNumber]));

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving both arrays lets onCreateView restore them when the framework rebuilds the
        // fragment through its no-argument constructor.
        outState.putIntArray(SAVE_STATE_IMAGES_IDS, mImagesIds);
        outState.putIntArray(SAVE_STATE_DESCRIPTION_IDS, mDescriptionsIds);
    }

}
